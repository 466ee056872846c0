package selvafen.state;

/**
 * The EmployeeStateRepository class is used to store the state of all
 * employees in the simulation.
 */
public class EmployeeStateRepository {

	private SoftwareEngineerStateRepository softwareEngineerRep = new SoftwareEngineerStateRepository();

	/**
	 * @return the repository of the software engineers in the simulation.
	 */
	public SoftwareEngineerStateRepository getSoftwareEngineerStateRepository() {
		return softwareEngineerRep;
	}
}
