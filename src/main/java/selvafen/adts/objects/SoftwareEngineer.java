package selvafen.adts.objects;

/**
 * A software engineer, known by its name.
 */
public class SoftwareEngineer extends Employee {

	private String name;

	/**
	 * Instantiate a new SoftwareEngineer.
	 * @param name the engineer's name.
	 */
	public SoftwareEngineer(String name) {
		this.name = name;
	}

	/**
	 * @return the engineer's name.
	 */
	public String getName() {
		return name;
	}
}
