package selvafen.state;

import java.util.Vector;

import selvafen.adts.objects.SoftwareEngineer;

/**
 * The SoftwareEngineerStateRepository class is used to store the state of all
 * software engineers in the simulation.
 */
public class SoftwareEngineerStateRepository {

	private Vector<SoftwareEngineer> engineers = new Vector<SoftwareEngineer>();

	/**
	 * Adds a software engineer to this repository.
	 * @param engineer the engineer to add.
	 */
	public void add(SoftwareEngineer engineer) {
		engineers.add(engineer);
	}

	/**
	 * Returns the software engineer with the given name.
	 * @param name the name to look for.
	 * @return the first engineer held with that name, or null if there is none.
	 */
	public SoftwareEngineer get(String name) {
		for (int i = 0; i < engineers.size(); i++) {
			if (engineers.get(i).getName().equals(name)) {
				return engineers.get(i);
			}
		}
		return null;
	}
}
