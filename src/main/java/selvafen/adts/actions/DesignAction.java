package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import selvafen.adts.objects.Employee;
import selvafen.adts.objects.SSObject;
import selvafen.adts.objects.SoftwareEngineer;

/**
 * Design phase action class.
 */
public class DesignAction extends Action implements Cloneable {

	/** Hashtable for the designers active/inactive status. */
	private Hashtable<Employee, Boolean> designers = new Hashtable<Employee, Boolean>();

	/**
	 * Method to get all participants in the action.
	 * @return Vector of SSObject of all participants
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		Enumeration<Employee> keys = designers.keys();
		for (int i = 0; i < designers.size(); i++) {
			all.add(keys.nextElement());
		}
		return all;
	}

	/**
	 * Method to add designer Employee to this action.
	 * @param employee the employee to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addDesigner(Employee employee) {
		// Any number of SoftwareEngineers may join; a duplicate or another Employee type is
		// refused. A new participant starts out active.
		if (!designers.containsKey(employee) && (employee instanceof SoftwareEngineer)) {
			designers.put(employee, new Boolean(true));
			return true;
		}
		return false;
	}
}
