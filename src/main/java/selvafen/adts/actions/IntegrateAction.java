package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import selvafen.adts.objects.Artifact;
import selvafen.adts.objects.Employee;
import selvafen.adts.objects.Module;
import selvafen.adts.objects.Project;
import selvafen.adts.objects.SEProject;
import selvafen.adts.objects.SSObject;
import selvafen.adts.objects.SoftwareEngineer;
import selvafen.state.ArtifactStateRepository;
import selvafen.state.CustomerStateRepository;
import selvafen.state.EmployeeStateRepository;
import selvafen.state.ProjectStateRepository;
import selvafen.state.ToolStateRepository;

/**
 * Class that represents the action taken when integrating an artifact
 * 
 */
public class IntegrateAction extends Action implements Cloneable {
	// Hashtable that keeps track of the implementers in the integrate action
	private Hashtable<Employee, Boolean> implementers = new Hashtable<Employee, Boolean>();
	
	// Hashtable that keeps track of the modules in the integrate action
	private Hashtable<Artifact, Boolean> modules = new Hashtable<Artifact, Boolean>();
	
	// Hashtable that keeps track of the seprojects in the integrate action
	private Hashtable<Project, Boolean> seprojects = new Hashtable<Project, Boolean>();
	
	/**
	 * Method to clone an IntegrateAction object
	 */
	public Object clone() {
		// Three fresh tables replace the ones super.clone() would leave shared, so changes to the
		// copy's participant sets never reach the original. The participant objects themselves
		// remain shared.
		IntegrateAction cl = (IntegrateAction) super.clone();
		Hashtable<Employee, Boolean> clonedimplementers = new Hashtable<Employee, Boolean>();
		clonedimplementers.putAll(this.implementers);
		cl.implementers = clonedimplementers;
		Hashtable<Artifact, Boolean> clonedmodules = new Hashtable<Artifact, Boolean>();
		clonedmodules.putAll(this.modules);
		cl.modules = clonedmodules;
		Hashtable<Project, Boolean> clonedseprojects = new Hashtable<Project, Boolean>();
		clonedseprojects.putAll(this.seprojects);
		cl.seprojects = clonedseprojects;

		return cl;
	}

	/**
	 * Accessor method for all participants involved with this action
	 * 
	 * @return Vector<SSObject> of all the participants
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		// Order is implementers, then the module, then the seproject. A new Vector is built on
		// every call, so callers may change it freely.
		all.addAll(this.getAllImplementers());
		all.addAll(this.getAllModules());
		all.addAll(this.getAllSEProjects());
		return all;
	}
	
	/**
	 * Accessor method for all active participants involved with this action
	 * 
	 * @return Vector<SSObject> of active participants
	 */
	public Vector<SSObject > getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(this.getAllActiveImplementers());
		all.addAll(this.getAllActiveModules());
		all.addAll(this.getAllActiveSEProjects());
		return all;
	}
	
	/**
	 * Accessor method for all inactive participants involved with this action
	 * 
	 * @return Vector<SSObject> of inactive participants
	 */
	public Vector<SSObject > getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(this.getAllInactiveImplementers());
		all.addAll(this.getAllInactiveModules());
		all.addAll(this.getAllInactiveSEProjects());
		return all;
	}
	
	/**
	 * Accessor method for all enabled implementers involved with this action
	 * 
	 * @return Vector<Employee> of all enabled implementers
	 */
	public Vector<Employee> getAllImplementers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = this.implementers.keys();
		// Loops size() times over the key enumeration, which is correct only while no participant
		// is added or removed during the loop. Order follows the Hashtable, not insertion.
		for (int i = 0; i < this.implementers.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}
	
	/**
	 * Accessor method for all active, enabled implementers, involved with this action
	 * 
	 * @return Vector<Employee> of active, enabled implementers
	 */
	public Vector<Employee> getAllActiveImplementers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = this.implementers.keys();
		for (int i = 0; i < this.implementers.size(); i++) {
			Employee key = e.nextElement();
			// The flag is never null for a key taken from the table. True means active.
			if (this.implementers.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Accessor method for all inactive, enabled implementers, involved with this action
	 * 
	 * @return Vector<Employee> of inactive, enabled implementers
	 */
	public Vector<Employee> getAllInactiveImplementers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = this.implementers.keys();
		for (int i = 0; i < this.implementers.size(); i++) {
			Employee key = e.nextElement();
			if (!this.implementers.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Mutator method to add an Employee to this action
	 * 
	 * @param a SoftwareEngineer to be added
	 * @return boolean of whether the operation was successful
	 */
	public boolean addImplementer(Employee a) {
		// There is no upper limit on implementers, unlike modules and seprojects. Only
		// SoftwareEngineer instances are accepted, and a repeat returns false. A null argument
		// throws NullPointerException from containsKey. Added implementers start active.
		if (!this.implementers.containsKey(a) && a instanceof SoftwareEngineer) {
			this.implementers.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to remove an Employee from this action
	 * 
	 * @param a Employee to be removed
	 * @return boolean of whether the operation was successful
	 */
	public boolean removeImplementer(Employee a) {
		// Returns false when the employee was never added, leaving the table unchanged.
		if (this.implementers.containsKey(a)) {
			this.implementers.remove(a);
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set an implementer essential for this action to active
	 * 
	 * @param a Employee to be set as active
	 * @return boolean of whether the operation was successful
	 */
	public boolean setImplementerActive(Employee a) {
		// Replaces the value only. The key is already present, so the table size does not change
		// and no type check is needed.
		if (this.implementers.containsKey(a)) {
			this.implementers.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set an implementer essential for this action to inactive
	 * 
	 * @param a Employee to be set as inactive
	 * @return boolean of whether the operation was successful
	 */
	public boolean setImplementerInactive(Employee a) {
		if (this.implementers.containsKey(a)) {
			this.implementers.put(a, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Accessor method for all enabled modules involved with this action
	 * 
	 * @return Vector<Artifact> of all enabled modules
	 */
	public Vector<Artifact> getAllModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = this.modules.keys();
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
		// Exactly one module may be integrated per action. A second Module, even a different one,
		// is refused until the first is removed, as are duplicates and other Artifact subtypes.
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
	 * Accessor method for all enabled seprojects involved with this action
	 * 
	 * @return Vector<Project> of all enabled seprojects
	 */
	public Vector<Project> getAllSEProjects() {
		Vector<Project> a = new Vector<Project>();
		Enumeration<Project> e = this.seprojects.keys();
		for (int i = 0; i < this.seprojects.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}
	
	/**
	 * Accessor method for all active, enabled seprojects, involved with this action
	 * 
	 * @return Vector<Project> of active, enabled seprojects
	 */
	public Vector<Project> getAllActiveSEProjects() {
		Vector<Project> a = new Vector<Project>();
		Enumeration<Project> e = this.seprojects.keys();
		for (int i = 0; i < this.seprojects.size(); i++) {
			Project key = e.nextElement();
			if (this.seprojects.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Accessor method for all inactive, enabled seprojects, involved with this action
	 * 
	 * @return Vector<Project> of inactive, enabled seprojects
	 */
	public Vector<Project> getAllInactiveSEProjects() {
		Vector<Project> a = new Vector<Project>();
		Enumeration<Project> e = this.seprojects.keys();
		for (int i = 0; i < this.seprojects.size(); i++) {
			Project key = e.nextElement();
			if (!this.seprojects.get(key).booleanValue()) {
				a.add(key);
			}
		}
		return a;
	}
	
	/**
	 * Mutator method to add a seproject to this action
	 * 
	 * @param a Project to be added
	 * @return boolean of whether the operation was successful
	 */
	public boolean addSEProject(Project a) {
		// Also limited to a single SEProject. Any further project returns false while one is
		// attached.
		if (!this.seprojects.containsKey(a) && a instanceof SEProject && this.seprojects.size() < 1) {
			this.seprojects.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to remove a seproject from this action
	 * 
	 * @param a Project to be removed
	 * @return boolean of whether the operation was successful
	 */
	public boolean removeSEProject(Project a) {
		if (this.seprojects.containsKey(a)) {
			this.seprojects.remove(a);
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set a seproject essential for this action to active
	 * 
	 * @param a Project to be set as active
	 * @return boolean of whether the operation was successful
	 */
	public boolean setSEProjectActive(Project a) {
		if (this.seprojects.containsKey(a)) {
			this.seprojects.put(a, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Mutator method to set a seproject essential for this action to inactive
	 * 
	 * @param a Project to be set as inactive
	 * @return boolean of whether the operation was successful
	 */
	public boolean setSEProjectInactive(Project a) {
		if (this.seprojects.containsKey(a)) {
			this.seprojects.put(a, new Boolean(false));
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
		// Each table is rebuilt into a new one first, because changing it while iterating its
		// entry set would trigger ConcurrentModificationException.
		Hashtable<Employee, Boolean> newImplementers = new Hashtable<Employee, Boolean>();
		
		Iterator<Map.Entry<Employee, Boolean>> implementersIterator = this.implementers.entrySet().iterator();
		
		while(implementersIterator.hasNext()) {
			Map.Entry<Employee, Boolean> entry = implementersIterator.next();
			Employee oldImplementer = entry.getKey();
			if(oldImplementer instanceof SoftwareEngineer) {
				// Looks up the engineer of the same name in the current employee state, carrying
				// over the active flag. Two held engineers with one name end up as a single entry
				// whose flag comes from the one visited last.
				Employee newImplementer = employeeRep.getSoftwareEngineerStateRepository().get(((SoftwareEngineer)oldImplementer).getName());
				Boolean activeStatus = this.implementers.get(oldImplementer);
				newImplementers.put(newImplementer, activeStatus);
			}
		}
		
		// The Hashtable field keeps its identity; only its contents are replaced.
		this.implementers.clear();
		this.implementers.putAll(newImplementers);
		
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = this.modules.entrySet().iterator();
		
		while(modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if(oldModule instanceof Module) {
				// Name lookup in the module state. Since at most one module is held, the rebuilt
				// table has at most one entry.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module)oldModule).getName());
				Boolean activeStatus = this.modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		
		this.modules.clear();
		this.modules.putAll(newModules);
		
		Hashtable<Project, Boolean> newSEProjects = new Hashtable<Project, Boolean>();
		
		Iterator<Map.Entry<Project, Boolean>> seprojectsIterator = this.seprojects.entrySet().iterator();
		
		while(seprojectsIterator.hasNext()) {
			Map.Entry<Project, Boolean> entry = seprojectsIterator.next();
			Project oldSEProject = entry.getKey();
			if(oldSEProject instanceof SEProject) {
				// Same name-based swap for the seproject, via the project state repository,
				// keeping its flag.
				Project newSEProject = projectRep.getSEProjectStateRepository().get(((SEProject)oldSEProject).getName());
				Boolean activeStatus = this.seprojects.get(oldSEProject);
				newSEProjects.put(newSEProject, activeStatus);
			}
		}
		
		this.seprojects.clear();
		this.seprojects.putAll(newSEProjects);
	}
}
