package selvafen.state;

/**
 * The ProjectStateRepository class is used to store the state of all
 * projects in the simulation.
 */
public class ProjectStateRepository {

	private SEProjectStateRepository seProjectRep = new SEProjectStateRepository();

	/**
	 * @return the repository of the software engineering projects in the
	 * simulation.
	 */
	public SEProjectStateRepository getSEProjectStateRepository() {
		return seProjectRep;
	}
}
