package selvafen.adts.objects;

/**
 * A software module, known by its name.
 */
public class Module extends Artifact {

	private String name;

	/**
	 * Instantiate a new Module.
	 * @param name the module's name.
	 */
	public Module(String name) {
		this.name = name;
	}

	/**
	 * @return the module's name.
	 */
	public String getName() {
		return name;
	}
}
