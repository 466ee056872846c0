package selvafen.state;

import java.util.Vector;

import selvafen.adts.objects.SEProject;

/**
 * The SEProjectStateRepository class is used to store the state of all
 * software engineering projects in the simulation.
 */
public class SEProjectStateRepository {

	private Vector<SEProject> projects = new Vector<SEProject>();

	/**
	 * Adds a project to this repository.
	 * @param project the project to add.
	 */
	public void add(SEProject project) {
		projects.add(project);
	}

	/**
	 * Returns the project with the given name.
	 * @param name the name to look for.
	 * @return the first project held with that name, or null if there is none.
	 */
	public SEProject get(String name) {
		for (int i = 0; i < projects.size(); i++) {
			if (projects.get(i).getName().equals(name)) {
				return projects.get(i);
			}
		}
		return null;
	}
}
