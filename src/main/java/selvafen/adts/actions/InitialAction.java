package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import selvafen.adts.objects.Artifact;
import selvafen.adts.objects.Module;
import selvafen.adts.objects.Project;
import selvafen.adts.objects.SEProject;
import selvafen.adts.objects.SSObject;
import selvafen.state.ArtifactStateRepository;
import selvafen.state.CustomerStateRepository;
import selvafen.state.EmployeeStateRepository;
import selvafen.state.ProjectStateRepository;
import selvafen.state.ToolStateRepository;

/**
 * Class that represents the action taken at the beginning of the simulation
 * 
 */
public class InitialAction extends Action implements Cloneable {
	// Hashtable that keeps track of the modules in the initial action
	private Hashtable<Artifact, Boolean> modules = new Hashtable<Artifact, Boolean>();

	// Hashtable that keeps track of the seprojects in the initial action
	private Hashtable<Project, Boolean> seprojects = new Hashtable<Project, Boolean>();
	
	/**
	 * Method to clone an InitialAction object
	 */
	public Object clone() {
		// super.clone() copies only the field references, so both tables would be shared with the
		// original. Each is replaced below by a fresh table, so adding, removing or toggling a
		// participant on the copy leaves the original untouched.
		InitialAction cl = (InitialAction) super.clone();
		Hashtable<Artifact, Boolean> clonedmodules = new Hashtable<Artifact, Boolean>();
		// The participant objects stay shared between copy and original. Only the mapping to their
		// active flag is duplicated.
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
		// Modules come first, then the seproject. The result is a new Vector, so callers may
		// change it without altering this action.
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(this.getAllModules());
		all.addAll(this.getAllSEProjects());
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
		all.addAll(this.getAllActiveSEProjects());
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
		all.addAll(this.getAllInactiveSEProjects());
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
		// The enumeration is advanced exactly size() times, which holds only while the table is
		// not changed during the loop. Key order is whatever the Hashtable yields, not insertion
		// order.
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
			// A key read from the table always has a non-null flag, so unboxing cannot fail here.
			// True marks an active module.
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
		// Accepts at most four distinct Module instances. A fifth, a duplicate or another Artifact
		// subtype returns false. A null argument throws NullPointerException from containsKey
		// before the type check runs. New modules start active.
		if (!this.modules.containsKey(a) && a instanceof Module && this.modules.size() < 4) {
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
		// Only flips the flag of a module already present and never adds one, so the four-module
		// limit cannot be bypassed here.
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
		// At most one SEProject may be attached. A second returns false until the first is
		// removed.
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
		// Built separately and swapped in afterwards, because putting into this.modules while its
		// entry-set iterator is live would make the iterator fail with
		// ConcurrentModificationException.
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = this.modules.entrySet().iterator();
		
		while(modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if(oldModule instanceof Module) {
				// Swaps the held module for the repository object with the same name, keeping its
				// active flag, so the action points at the current state objects. If two held
				// modules share a name they collapse into one entry, and the flag of whichever is
				// visited last wins.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module)oldModule).getName());
				Boolean activeStatus = this.modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		
		// Clears and refills rather than reassigning, so the table instance this action owns stays
		// the same.
		this.modules.clear();
		this.modules.putAll(newModules);
		
		Hashtable<Project, Boolean> newSEProjects = new Hashtable<Project, Boolean>();
		
		Iterator<Map.Entry<Project, Boolean>> seprojectsIterator = this.seprojects.entrySet().iterator();
		
		while(seprojectsIterator.hasNext()) {
			Map.Entry<Project, Boolean> entry = seprojectsIterator.next();
			Project oldSEProject = entry.getKey();
			if(oldSEProject instanceof SEProject) {
				// Same name-based lookup as for modules. The single seproject keeps its active
				// flag.
				Project newSEProject = projectRep.getSEProjectStateRepository().get(((SEProject)oldSEProject).getName());
				Boolean activeStatus = this.seprojects.get(oldSEProject);
				newSEProjects.put(newSEProject, activeStatus);
			}
		}
		
		this.seprojects.clear();
		this.seprojects.putAll(newSEProjects);
	}
}
