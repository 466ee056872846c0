package selvafen.adts.actions;

/**
 * The Action class is the base of every action in the simulation. Each
 * subclass keeps its own participants.
 */
public abstract class Action implements Cloneable {

	/**
	 * Returns a shallow copy of this action; subclasses replace their own
	 * participant tables in the copy.
	 * @return a copy of this action, or null if it cannot be cloned.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException c) {
			System.out.println(c.getMessage());
			return null;
		}
	}
}
