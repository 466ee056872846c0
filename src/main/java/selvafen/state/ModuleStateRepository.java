package selvafen.state;

import java.util.Vector;

import selvafen.adts.objects.Module;

/**
 * The ModuleStateRepository class is used to store the state of all modules
 * in the simulation.
 */
public class ModuleStateRepository {

	private Vector<Module> modules = new Vector<Module>();

	/**
	 * Adds a module to this repository.
	 * @param module the module to add.
	 */
	public void add(Module module) {
		modules.add(module);
	}

	/**
	 * Returns the module with the given name.
	 * @param name the name to look for.
	 * @return the first module held with that name, or null if there is none.
	 */
	public Module get(String name) {
		for (int i = 0; i < modules.size(); i++) {
			if (modules.get(i).getName().equals(name)) {
				return modules.get(i);
			}
		}
		return null;
	}
}
