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
 * Start Over phase action class.
 */
public class StartOverAction extends Action implements Cloneable {

	/** Hashtable for the software engineers active/inactive status. */
	private Hashtable<Employee, Boolean> sengineers = 
			new Hashtable<Employee, Boolean>();
	/** Hashtable for the modules active/inactive status. */
	private Hashtable<Artifact, Boolean> modules = 
			new Hashtable<Artifact, Boolean>();
	/** Hashtable for the projects active/inactive status. */
	private Hashtable<Project, Boolean> seprojects = 
			new Hashtable<Project, Boolean>();
	
	/**
	 * Method to create a copy of this StartOverAction with its own
	 * participant tables.
	 * @return a copy of this StartOverAction.
	 */
	public Object clone() {
		// super.clone() leaves the copy pointing at these same tables. Each table is replaced with
		// a fresh one so that changes to either action's participants stay separate.
		StartOverAction copy = (StartOverAction) super.clone();
		
		Hashtable<Employee, Boolean> clonedsengineers =
				new Hashtable<Employee, Boolean>();
		// Only entries are copied. The SoftwareEngineer objects and Boolean flags are shared
		// between the two actions.
		clonedsengineers.putAll(sengineers);
		copy.sengineers = clonedsengineers;
		
		Hashtable<Artifact, Boolean> clonedmodules =
				new Hashtable<Artifact, Boolean>();
		clonedmodules.putAll(modules);
		copy.modules = clonedmodules;
		
		Hashtable<Project, Boolean> clonedseprojects =
				new Hashtable<Project, Boolean>();
		clonedseprojects.putAll(seprojects);
		copy.seprojects = clonedseprojects;
		
		return copy;
	}

	/**
	 * Method to get all participants in the action.
	 * @return Vector of SSObject of all participants
	 */
	public Vector<SSObject> getAllParticipants() {
		// Participants are returned as the engineer, then the module, then the project. This is a
		// new Vector each call, so changing it does not touch the action.
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllSEngineers());
		all.addAll(getAllModules());
		all.addAll(getAllSEProjects());
		return all;
	}
	
	/**
	 * Method to get all active participants in the action.
	 * @return Vector of SSObject of all active participants
	 */
	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllActiveSEngineers());
		all.addAll(getAllActiveModules());
		all.addAll(getAllActiveSEProjects());
		return all;
	}
	
	/**
	 * Method to get all inactive participants in the action.
	 * @return Vector of SSObject of all inactive participants
	 */
	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllInactiveSEngineers());
		all.addAll(getAllInactiveModules());
		all.addAll(getAllInactiveSEProjects());
		return all;
	}

	/**
	 * Method to get all of the software engineers in this action.
	 * @return vector of software engineers
	 */
	public Vector<Employee> getAllSEngineers() {
		Vector<Employee> result = new Vector<Employee>();
		Employee key;
		// Exactly size() keys are taken from the enumeration. The table must not be modified
		// during the loop, and key order is unspecified.
		Enumeration<Employee> keys = sengineers.keys();
		for (int i = 0; i < sengineers.size(); i++) {
			key = keys.nextElement();
			result.add(key);
		}
		return result;
	}
	
	/**
	 * Method to get all of the active software engineers in this action.
	 * @return vector of active software engineers
	 */
	public Vector<Employee> getAllActiveSEngineers() {
		Vector<Employee> result = new Vector<Employee>();
		Employee key;
		Enumeration<Employee> keys = sengineers.keys();
		for (int i = 0; i < sengineers.size(); i++) {
			key = keys.nextElement();
			// Values are always Booleans put by this class, so unboxing never meets null.
			if (sengineers.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to get all of the inactive software engineers in this action.
	 * @return vector of inactive software engineers
	 */
	public Vector<Employee> getAllInactiveSEngineers() {
		Vector<Employee> result = new Vector<Employee>();
		Employee key;
		Enumeration<Employee> keys = sengineers.keys();
		for (int i = 0; i < sengineers.size(); i++) {
			key = keys.nextElement();
			if (!sengineers.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to add sengineer Employee to this action.
	 * @param employee the employee to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addSEngineer(Employee employee) {
		// Unlike analysers in the risk analysis action, at most one engineer is allowed here. A
		// second engineer, a duplicate or a non-SoftwareEngineer returns false. A null argument
		// throws from containsKey, because Hashtable rejects null keys.
		if (!sengineers.containsKey(employee) &&
				(employee instanceof SoftwareEngineer) &&
				sengineers.size() < 1) {
			// A new engineer starts out active.
			sengineers.put(employee, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to remove sengineer Employee from this action.
	 * @param employee the employee to remove.
	 * @return true if successful, false otherwise.
	 */
	public boolean removeSEngineer(Employee employee) {
		// Returns false with no change when the employee is not a participant. Removing the only
		// engineer lets addSEngineer succeed again.
		if (sengineers.containsKey(employee)) {
			sengineers.remove(employee);
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified sengineer employee as "active."
	 * @param engineer the employee to activate.
	 */
	public boolean setSEngineerActive(Employee engineer) {
		// Toggling only updates an existing entry. It never adds the employee.
		if (sengineers.containsKey(engineer)) {
			sengineers.put(engineer, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified engineer as "inactive."
	 * @param engineer the engineer to inactivate.
	 */
	public boolean setSEngineerInactive(Employee engineer) {
		if (sengineers.containsKey(engineer)) {
			sengineers.put(engineer, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to get all software modules in this action.
	 * @return Vector of Module
	 */
	public Vector<Artifact> getAllModules() {
		Vector<Artifact> result = new Vector<Artifact>();
		Artifact key;
		Enumeration<Artifact> keys = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			key = keys.nextElement();
			result.add(key);
		}
		return result;
	}
	
	/**
	 * Method to get all active software modules in this action.
	 * @return Vector of active Module
	 */
	public Vector<Artifact> getAllActiveModules() {
		Vector<Artifact> result = new Vector<Artifact>();
		Artifact key;
		Enumeration<Artifact> keys = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			key = keys.nextElement();
			if (modules.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to get all inactive software modules in this action.
	 * @return Vector of inactive Module
	 */
	public Vector<Artifact> getAllInactiveModules() {
		Vector<Artifact> result = new Vector<Artifact>();
		Artifact key;
		Enumeration<Artifact> keys = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			key = keys.nextElement();
			if (!modules.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to add module Artifact to this action.
	 * @param artifact the artifact to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addModule(Artifact artifact) {
		// size() < 1 limits the action to one Module. A second one is refused until removeModule
		// frees the slot.
		if (!modules.containsKey(artifact) &&
				(artifact instanceof Module) &&
				modules.size() < 1
				) {
			modules.put(artifact, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to remove module Artifact from this action.
	 * @param artifact the artifact to remove.
	 * @return true if successful, false otherwise.
	 */
	public boolean removeModule(Artifact artifact) {
		if (modules.containsKey(artifact)) {
			modules.remove(artifact);
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified module as "active."
	 * @param module the module to set active.
	 */
	public boolean setModuleActive(Artifact module) {
		if (modules.containsKey(module)) {
			modules.put(module, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified module as "inactive."
	 * @param module the module to inactivate.
	 */
	public boolean setModuleInactive(Artifact module) {
		if (modules.containsKey(module)) {
			modules.put(module, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to get all SEProjects in this action.
	 * @return Vector of SEProject
	 */
	public Vector<Project> getAllSEProjects() {
		Vector<Project> result = new Vector<Project>();
		Project key;
		Enumeration<Project> keys = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			key = keys.nextElement();
			result.add(key);
		}
		return result;
	}
	
	/**
	 * Method to get all active SEProjects in this action.
	 * @return Vector of active SEProject
	 */
	public Vector<Project> getAllActiveSEProjects() {
		Vector<Project> result = new Vector<Project>();
		Project key;
		Enumeration<Project> keys = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			key = keys.nextElement();
			if (seprojects.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to get all inactive SEProjects in this action.
	 * @return Vector of inactive SEProject
	 */
	public Vector<Project> getAllInactiveSEProjects() {
		Vector<Project> result = new Vector<Project>();
		Project key;
		Enumeration<Project> keys = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			key = keys.nextElement();
			if (!seprojects.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to add seproject SEProject to this action.
	 * @param seproject the seproject to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addSEProject(Project seproject) {
		// The same one-entry cap applies to projects, and only SEProject instances are accepted.
		if (!seprojects.containsKey(seproject) &&
				(seproject instanceof SEProject) &&
				seprojects.size() < 1
				) {
			seprojects.put(seproject, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to remove seproject SEProject from this action.
	 * @param seproject the seproject to remove.
	 * @return true if successful, false otherwise.
	 */
	public boolean removeSEProject(Project seproject) {
		if (seprojects.containsKey(seproject)) {
			seprojects.remove(seproject);
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified seproject SEProject as "active."
	 * @param seproject the seproject to set active.
	 */
	public boolean setSEProjectActive(Project seproject) {
		if (seprojects.containsKey(seproject)) {
			seprojects.put(seproject, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified seproject SEProject as "inactive."
	 * @param seproject the seproject to inactivate.
	 */
	public boolean setSEProjectInactive(Project seproject) {
		if (seprojects.containsKey(seproject)) {
			seprojects.put(seproject, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Rebinds each participant to the object bearing the same name in the given repositories,
	 * carrying over its active flag. The customer and tool repositories take no part in the
	 * lookups.
	 */
	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep) {
		// sengineers
		Hashtable<Employee, Boolean> newSEngineers = new Hashtable<Employee, Boolean>();
		// New entries go into newSEngineers instead of sengineers. Modifying sengineers while
		// iterating its entrySet would throw ConcurrentModificationException.
		Iterator<Map.Entry<Employee, Boolean>> sengineersIterator = sengineers.entrySet().iterator();
		while(sengineersIterator.hasNext()) {
			Map.Entry<Employee, Boolean> entry = sengineersIterator.next();
			Employee oldSEngineer = entry.getKey();
			// Keys that are not SoftwareEngineers are left out of the rebuilt table.
			if(oldSEngineer instanceof SoftwareEngineer) {
				Employee newSEngineer = employeeRep.getSoftwareEngineerStateRepository().get(((SoftwareEngineer) oldSEngineer).getName());
				Boolean activeStatus = sengineers.get(oldSEngineer);
				// The name must resolve in the repository, since Hashtable refuses a null key. Two
				// old keys resolving to one object leave one entry, whose flag is whichever was
				// put last.
				newSEngineers.put(newSEngineer, activeStatus);
			}
		}
		// The existing table object is emptied and refilled rather than replaced.
		sengineers.clear();
		sengineers.putAll(newSEngineers);
		
		// modules
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = modules.entrySet().iterator();
		while(modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if(oldModule instanceof Module) {
				// The module is found by name in the module repository and must exist there for
				// the same null-key reason.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module) oldModule).getName());
				Boolean activeStatus = modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		modules.clear();
		modules.putAll(newModules);
		
		// seprojects
		Hashtable<Project, Boolean> newSEProjects = new Hashtable<Project, Boolean>();
		Iterator<Map.Entry<Project, Boolean>> seprojectsIterator = seprojects.entrySet().iterator();
		while(seprojectsIterator.hasNext()) {
			Map.Entry<Project, Boolean> entry = seprojectsIterator.next();
			Project oldSEProject = entry.getKey();
			if(oldSEProject instanceof SEProject) {
				// The project is found by name among SEProjects. A missing name cannot be stored
				// as a key.
				Project newSEProject = projectRep.getSEProjectStateRepository().get(((SEProject) oldSEProject).getName());
				Boolean activeStatus = seprojects.get(oldSEProject);
				newSEProjects.put(newSEProject, activeStatus);
			}
		}
		seprojects.clear();
		seprojects.putAll(newSEProjects);
	}

}
