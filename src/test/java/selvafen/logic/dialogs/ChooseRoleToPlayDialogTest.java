/*
 * Drives the role-choosing dialog against a shared visible owner frame. choose builds the dialog
 * on the event thread and returns once it has closed. When a choice is needed, answer starts a
 * background thread beforehand. That thread waits for the dialog to show, selects a role in the
 * combo box and clicks a button on the event thread. The tests check which participant each action
 * gains and which overhead text the engineer gets, for Cancel, OK, single-role calls and every
 * action type.
 */
package selvafen.logic.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import selvafen.adts.actions.Action;
import selvafen.adts.actions.DesignAction;
import selvafen.adts.actions.DifficultyAnalysisAction;
import selvafen.adts.actions.EvolveCodeAction;
import selvafen.adts.actions.ImplementationAction;
import selvafen.adts.actions.IntegrateAction;
import selvafen.adts.actions.RequirementsAction;
import selvafen.adts.actions.RiskAnalysisAction;
import selvafen.adts.actions.StartOverAction;
import selvafen.adts.actions.SubmitFinalAction;
import selvafen.adts.actions.SubmitMultipleAction;
import selvafen.adts.actions.SubmitOneAction;
import selvafen.adts.objects.SoftwareEngineer;
import selvafen.logic.RuleExecutor;

/**
 * TYPES rows hold the action class, the menu text, the role and the expected overhead text, where
 * null means no text is set.
 */
public class ChooseRoleToPlayDialogTest {

	/** Each action type, its menu text, its role and the overhead text it sets. */
	private static final Object[][] TYPES = {
		{DesignAction.class, "Design", "Designer", "I'm working on the design document for this module"},
		{DifficultyAnalysisAction.class, "Difficulty Analysis", "Analyser", "I'm analysing how difficult this module will be to complete!"},
		{EvolveCodeAction.class, "Evolve Code", "Implementer", "I'm evolving the code of this module"},
		{ImplementationAction.class, "Implement", "Implementer", "I'm implementing this module"},
		{IntegrateAction.class, "Integrate", "Implementer", "I'm integrating this module with the rest of the project"},
		{RequirementsAction.class, "Requirements", "ReqEngineer", "I'm working on this module's requirements document!"},
		{RiskAnalysisAction.class, "Risk Analysis", "Analyser", "I'm determining the risks of this module"},
		{StartOverAction.class, "Start over!", "SEngineer", "We're starting over on this module"},
		{SubmitFinalAction.class, "Submit final", "Implementer", null},
		{SubmitMultipleAction.class, "Submit a multiple-module build", "Implementer", "I'm submitting the build to the customer!"},
		{SubmitOneAction.class, "Submit module", "Implementer", "I'm submitting a single-module build to the customer!"},
	};

	private static JFrame owner;

	@BeforeClass
	public static void showOwner() throws Exception {
		// A single owner frame is created on the event thread before any test and shared by all of
		// them.
		SwingUtilities.invokeAndWait(() -> {
			owner = new JFrame("owner");
			owner.setSize(400, 300);
			owner.setVisible(true);
		});
	}

	@AfterClass
	public static void disposeOwner() throws Exception {
		SwingUtilities.invokeAndWait(() -> owner.dispose());
	}

	/** Runs the dialog on the event thread; returns once it has closed. */
	private static void choose(Action action, SoftwareEngineer emp, String menuText, String... roles) throws Exception {
		// invokeAndWait blocks until the constructor returns; with a modal dialog, that happens
		// only after it closes.
		SwingUtilities.invokeAndWait(() -> new ChooseRoleToPlayDialog(owner, new Vector<String>(Arrays.asList(roles)), emp,
				action, menuText, new RuleExecutor()));
	}

	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// A non-null text is only passed together with JButton, which makes the cast hold. The
			// combo box is searched with null text.
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
				return type.cast(child);
			}
			// The search is depth first and returns the first match in component order.
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * From a second thread: waits for the dialog to show, picks the role and presses the button
	 * on the event thread. The flag tells whether a showing dialog was found.
	 */
	private static AtomicBoolean answer(String role, String button) {
		AtomicBoolean shown = new AtomicBoolean();
		Thread t = new Thread(() -> {
			// Gives up after ten seconds, leaving the flag false.
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof ChooseRoleToPlayDialog && w.isShowing()) {
						shown.set(true);
						// The components are touched on the event thread. The modal dialog keeps
						// dispatching events while choose is blocked, so this task runs while the
						// dialog is open.
						SwingUtilities.invokeLater(() -> {
							find((Container) w, JComboBox.class, null).setSelectedItem(role);
							find((Container) w, JButton.class, button).doClick();
						});
						// Stops after the first showing dialog so that each dialog gets exactly
						// one click.
						return;
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread cannot keep the JVM alive if no dialog ever appears.
		t.setDaemon(true);
		t.start();
		return shown;
	}

	@Test(timeout = 20000)
	public void okAssignsTheChosenRoleAndCancelAssignsNothing() throws Exception {
		RiskAnalysisAction action = new RiskAnalysisAction();
		SoftwareEngineer emp = new SoftwareEngineer("Alice");
		// answer must start before choose, because choose does not return while the dialog is
		// open.
		AtomicBoolean shown = answer("Analyser", "Cancel");
		choose(action, emp, "Risk Analysis", "Designer", "Analyser");
		assertTrue(shown.get());
		// Cancel leaves the action with no participant and the engineer with no overhead text.
		assertTrue(action.getAllParticipants().isEmpty());
		assertNull(emp.getOverheadText());

		shown = answer("Analyser", "OK");
		choose(action, emp, "Risk Analysis", "Designer", "Analyser");
		assertTrue(shown.get());
		// OK adds Alice as the only analyser and sets the Risk Analysis text.
		assertEquals(Arrays.asList(emp), action.getAllAnalysers());
		assertEquals("I'm determining the risks of this module", emp.getOverheadText());
	}

	@Test(timeout = 20000)
	public void aSingleRoleIsAssignedAtOnceWithoutShowing() throws Exception {
		DesignAction action = new DesignAction();
		SoftwareEngineer emp = new SoftwareEngineer("Bob");
		// A shown modal dialog would block here until the timeout.
		choose(action, emp, "Design", "Designer");
		assertTrue(action.getAllParticipants().contains(emp));
		// TYPES[0][3] is the Design text.
		assertEquals(TYPES[0][3], emp.getOverheadText());
	}

	@Test(timeout = 120000)
	public void eachActionTypeGetsItsRoleAndItsOverheadTextOnBothPaths() throws Exception {
		for (Object[] type : TYPES) {
			for (boolean single : new boolean[] {true, false}) {
				Action action = (Action) ((Class<?>) type[0]).getDeclaredConstructor().newInstance();
				SoftwareEngineer emp = new SoftwareEngineer("Carol");
				String role = (String) type[2];
				if (single) {
					choose(action, emp, (String) type[1], role);
				} else {
					answer(role, "OK");
					// The extra "Nobody" role gives two choices, which forces the dialog to show.
					choose(action, emp, (String) type[1], "Nobody", role);
				}
				String at = type[0] + (single ? " alone" : " chosen");
				assertTrue(at, ((Vector<?>) action.getClass().getMethod("getAllParticipants").invoke(action)).contains(emp));
				// For SubmitFinalAction the expected text is null.
				assertEquals(at, type[3], emp.getOverheadText());
			}
		}
	}

	@Test(timeout = 20000)
	public void aRoleTheActionLacksOrAnotherMenuTextLeavesThatPartUndone() throws Exception {
		DesignAction design = new DesignAction();
		SoftwareEngineer emp = new SoftwareEngineer("Dan");
		answer("Analyser", "OK");
		// Analyser is chosen for a DesignAction, a role it does not have.
		choose(design, emp, "Design", "Designer", "Analyser");
		assertTrue(design.getAllParticipants().isEmpty());
		// No participant is added, yet the Design text is still set from the menu text.
		assertEquals(TYPES[0][3], emp.getOverheadText());

		ImplementationAction impl = new ImplementationAction();
		SoftwareEngineer other = new SoftwareEngineer("Eve");
		// The Design menu text is given for an ImplementationAction with its single Implementer
		// role.
		choose(impl, other, "Design", "Implementer");
		assertTrue(impl.getAllParticipants().contains(other));
		// The engineer is expected to join, but no overhead text is set, so the text depends on
		// the action type and the menu text together.
		assertNull(other.getOverheadText());
	}
}
