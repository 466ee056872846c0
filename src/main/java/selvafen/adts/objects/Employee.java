package selvafen.adts.objects;

/**
 * An employee of the simulation, with the text shown over its head.
 */
public abstract class Employee extends SSObject {

	/** The text shown over the employee's head, or null when none is set. */
	private String overheadText;

	/**
	 * Sets the text shown over this employee's head.
	 * @param text the text to show.
	 */
	public void setOverheadText(String text) {
		overheadText = text;
	}

	/**
	 * Returns the text shown over this employee's head.
	 * @return the overhead text, or null when none is set.
	 */
	public String getOverheadText() {
		return overheadText;
	}
}
