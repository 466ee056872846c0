package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import selvafen.adts.objects.Artifact;
import selvafen.adts.objects.Employee;
import selvafen.adts.objects.Module;
import selvafen.adts.objects.SSObject;
import selvafen.adts.objects.SoftwareEngineer;
import selvafen.state.ArtifactStateRepository;
import selvafen.state.CustomerStateRepository;
import selvafen.state.EmployeeStateRepository;
import selvafen.state.ProjectStateRepository;
import selvafen.state.ToolStateRepository;

/**
 * Class that represents the action taken to change a piece of artifact
 * 
 */
public class MakeChangeAction extends Action implements Cloneable {
	
	// Hashtable that keeps track of the modules in the make change action
	private Hashtable<Artifact, Boolean> modules = new Hashtable<Artifact, Boolean>();
	
	// Hashtable that keeps track of the sengineers in the make change action
	private Hashtable<Employee, Boolean> sengineers = new Hashtable<Employee, Boolean>();
	
	/**
	 * Method to clone an MakeChangeAction object
	 */
	public Object clone() {
		// Fresh tables keep the copy's participant lists independent of the original. Only the
		// participant objects are shared.
		MakeChangeAction cl = (MakeChangeAction) super.clone();
		Hashtable<Artifact, Boolean> clonedmodules = new Hashtable<Artifact, Boolean>();
		clonedmodules.putAll(this.modules);
		cl.modules = clonedmodules;
		Hashtable<Employee, Boolean> clonedsengineers = new Hashtable<Employee,Boolean>();
		clonedsengineers.putAll(this.sengineers);
		cl.sengineers = clonedsengineers;

		return cl;
	}
	
	/**
	 * Accessor method for all participants involved with this action
	 * 
	 * @return Vector<SSObject> of all the participants
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		// The module comes before the engineers in the returned Vector, which is newly built on
		// every call.
		all.addAll(this.getAllModules());
		all.addAll(this.getAllSEngineers());
		return all;
	}
	
	/**
	 * Accessor method for all active participants involved with this action
	 * 
	 * @return Vector<SSObject> of active participants
	 */
	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(this.getAllActiveModules());
		all.addAll(this.getAllActiveSEngineers());
		return all;
	}
	
	/**
	 * Accessor method for all inactive participants involved with this action
	 * 
	 * @return Vector<SSObject> of inactive participants
	 */
	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(this.getAllInactiveModules());
		all.addAll(this.getAllInactiveSEngineers());
		return all;
	}
	
	/**
	 * Accessor method for all enabled modules involved with this action
	 * 
	 * @return Vector<Artifact> of all enabled modules
	 */
	public Vector<Artifact> getAllModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = this.modules.keys();
		// Walks the key enumeration exactly size() times, so the table must not change during the
		// loop. Order is the Hashtable's, not insertion order.
		for (int i = 0; i < this.modules.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}
	
	/**
	 * Accessor method for all active, enabled modules, involved with this action
	 * 
	 * @return Vector<Artifact> of active, enabled modules
	 */
	public Vector<Artifact> getAllActiveModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = this.modules.keys();
		for (int i = 0; i < this.modules.size(); i++) {
			Artifact key = e.nextElement();
			// Flags are never null for keys drawn from the table. True means active.
			if (this.modules.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Accessor method for all inactive, enabled modules, involved with this action
	 * 
	 * @return Vector<Artifact> of inactive, enabled modules
	 */
	public Vector<Artifact> getAllInactiveModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = this.modules.keys();
		for (int i = 0; i < this.modules.size(); i++) {
			Artifact key = e.nextElement();
			if (!this.modules.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Mutator method to add a module to this action
	 * 
	 * @param a Artifact to be added
	 * @return boolean of whether the operation was successful
	 */
	public boolean addModule(Artifact a) {
		// Only one Module may be changed per action. Any further module is refused, as are
		// duplicates and non-Module artifacts, until the current one is removed. A null argument
		// throws NullPointerException from containsKey. The module starts active.
		if (!this.modules.containsKey(a) && a instanceof Module && this.modules.size() < 1) {
			this.modules.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to remove a module from this action
	 * 
	 * @param a Artifact to be removed
	 * @return boolean of whether the operation was successful
	 */
	public boolean removeModule(Artifact a) {
		if (this.modules.containsKey(a)) {
			this.modules.remove(a);
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set a module essential for this action to active
	 * 
	 * @param a Artifact to be set as active
	 * @return boolean of whether the operation was successful
	 */
	public boolean setModuleActive(Artifact a) {
		if (this.modules.containsKey(a)) {
			this.modules.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set a module essential for this action to inactive
	 * 
	 * @param a Artifact to be set as inactive
	 * @return boolean of whether the operation was successful
	 */
	public boolean setModuleInactive(Artifact a) {
		if (this.modules.containsKey(a)) {
			this.modules.put(a, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Accessor method for all enabled sengineers involved with this action
	 * 
	 * @return Vector<Employee> of all enabled sengineers
	 */
	public Vector<Employee> getAllSEngineers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = this.sengineers.keys();
		for (int i = 0; i < this.sengineers.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}
	
	/**
	 * Accessor method for all active, enabled sengineers, involved with this action
	 * 
	 * @return Vector<Employee> of active, enabled sengineers
	 */
	public Vector<Employee> getAllActiveSEngineers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = this.sengineers.keys();
		for (int i = 0; i < this.sengineers.size(); i++) {
			Employee key = e.nextElement();
			if (this.sengineers.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Accessor method for all inactive, enabled sengineers, involved with this action
	 * 
	 * @return Vector<Employee> of inactive, enabled sengineers
	 */
	public Vector<Employee> getAllInactiveSEngineers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = this.sengineers.keys();
		for (int i = 0; i < this.sengineers.size(); i++) {
			Employee key = e.nextElement();
			if (!this.sengineers.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Mutator method to add a sengineer to this action
	 * 
	 * @param a SoftwareEngineer to be added
	 * @return boolean of whether the operation was successful
	 */
	public boolean addSEngineer(Employee a) {
		// Any number of SoftwareEngineer instances may join. Repeats and other Employee types
		// return false, and new engineers start active.
		if (!this.sengineers.containsKey(a) && a instanceof SoftwareEngineer) {
			this.sengineers.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to remove a sengineer from this action
	 * 
	 * @param a SoftwareEngineer to be removed
	 * @return boolean of whether the operation was successful
	 */
	public boolean removeSEngineer(Employee a) {
		if (this.sengineers.containsKey(a)) {
			this.sengineers.remove(a);
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set a sengineer essential for this action to active
	 * 
	 * @param a SoftwareEngineer to be set as active
	 * @return boolean of whether the operation was successful
	 */
	public boolean setSEngineerActive(Employee a) {
		// Changes only the flag of an engineer already present. Unknown ones return false without
		// being added.
		if (this.sengineers.containsKey(a)) {
			this.sengineers.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set a sengineer essential for this action to inactive
	 * 
	 * @param a SoftwareEngineer to be set as inactive
	 * @return boolean of whether the operation was successful
	 */
	public boolean setSEngineerInactive(Employee a) {
		if (this.sengineers.containsKey(a)) {
			this.sengineers.put(a, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to refetch the participants of this action from the state repositories
	 * 
	 * @param artifactRep ArtifactStateRepository to be fetched from
	 * @param customerRep CustomerStateRepository to be fetched from
	 * @param employeeRep EmployeeStateRepository to be fetched from
	 * @param projectRep ProjectStateRepository to be fetched from
	 * @param toolRep ToolStateRepository to be fetched from
	 */
	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep) {
		// Gathered into a new table first, because putting into this.modules during iteration of
		// its entry set would end in ConcurrentModificationException.
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = this.modules.entrySet().iterator();
		
		while(modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if(oldModule instanceof Module) {
				// Replaces the module with the same-named object from the current module state,
				// keeping its active flag.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module)oldModule).getName());
				Boolean activeStatus = this.modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		
		// The field keeps the same Hashtable instance; only its entries change.
		this.modules.clear();
		this.modules.putAll(newModules);
		
		Hashtable<Employee, Boolean> newSEngineers = new Hashtable<Employee, Boolean>();
		
		Iterator<Map.Entry<Employee, Boolean>> sengineersIterator = this.sengineers.entrySet().iterator();
		
		while(sengineersIterator.hasNext()) {
			Map.Entry<Employee, Boolean> entry = sengineersIterator.next();
			Employee oldSEngineer = entry.getKey();
			if(oldSEngineer instanceof SoftwareEngineer) {
				// Same name lookup for each engineer. Engineers sharing a name merge into one
				// entry, keeping the flag of whichever is visited last.
				Employee newSEngineer = employeeRep.getSoftwareEngineerStateRepository().get(((SoftwareEngineer)oldSEngineer).getName());
				Boolean activeStatus = this.sengineers.get(oldSEngineer);
				newSEngineers.put(newSEngineer, activeStatus);
			}
		}
		
		this.sengineers.clear();
		this.sengineers.putAll(newSEngineers);
	}
}
