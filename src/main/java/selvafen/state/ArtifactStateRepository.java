package selvafen.state;

/**
 * The ArtifactStateRepository class is used to store the state of all
 * artifacts in the simulation.
 */
public class ArtifactStateRepository {

	private ModuleStateRepository moduleRep = new ModuleStateRepository();

	/**
	 * @return the repository of the modules in the simulation.
	 */
	public ModuleStateRepository getModuleStateRepository() {
		return moduleRep;
	}
}
