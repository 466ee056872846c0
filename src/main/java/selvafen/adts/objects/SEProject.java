package selvafen.adts.objects;

/**
 * A software engineering project, known by its name.
 */
public class SEProject extends Project {

	private String name;

	/**
	 * Instantiate a new SEProject.
	 * @param name the project's name.
	 */
	public SEProject(String name) {
		this.name = name;
	}

	/**
	 * @return the project's name.
	 */
	public String getName() {
		return name;
	}
}
