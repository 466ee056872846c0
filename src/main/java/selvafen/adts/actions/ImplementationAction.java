package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import selvafen.adts.objects.Employee;
import selvafen.adts.objects.SSObject;
import selvafen.adts.objects.SoftwareEngineer;

/**
 * Implementation phase action class.
 */
public class ImplementationAction extends Action implements Cloneable {

	/** Hashtable for the implementers active/inactive status. */
	private Hashtable<Employee, Boolean> implementers = new Hashtable<Employee, Boolean>();

	/**
	 * Method to get all participants in the action.
	 * @return Vector of SSObject of all participants
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		Enumeration<Employee> keys = implementers.keys();
		for (int i = 0; i < implementers.size(); i++) {
			all.add(keys.nextElement());
		}
		return all;
	}

	/**
	 * Method to add implementer Employee to this action.
	 * @param employee the employee to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addImplementer(Employee employee) {
		// Any number of SoftwareEngineers may join; a duplicate or another Employee type is
		// refused. A new participant starts out active.
		if (!implementers.containsKey(employee) && (employee instanceof SoftwareEngineer)) {
			implementers.put(employee, new Boolean(true));
			return true;
		}
		return false;
	}
}
