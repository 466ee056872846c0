/*
 * Checks that a new ToolStateRepository starts empty, that adding to the collection from getAll
 * leaves it empty, and that clone returns a separate, empty repository.
 */
package selvafen.state;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selvafen.adts.objects.Tool;

public class ToolStateRepositoryTest {

	@Test
	public void getAllIsEmptyAndCloneIsASeparateCopy() {
		ToolStateRepository rep = new ToolStateRepository();
		assertTrue(rep.getAll().isEmpty());
		rep.getAll().add(new Tool() {});
		// The add above succeeded, so this proves getAll hands out a collection whose changes
		// never reach the repository.
		assertTrue(rep.getAll().isEmpty());
		Object copy = rep.clone();
		assertTrue(copy instanceof ToolStateRepository);
		assertNotSame(rep, copy);
		assertTrue(((ToolStateRepository) copy).getAll().isEmpty());
	}
}
