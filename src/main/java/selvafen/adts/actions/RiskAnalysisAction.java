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
 * Risk Analysis phase action class.
 */
public class RiskAnalysisAction extends Action implements Cloneable {

	/** Hashtable for the analysers active/inactive status. */
	private Hashtable<Employee, Boolean> analysers = new Hashtable<Employee, Boolean>();
	/** Hashtable for the modules active/inactive status. */
	private Hashtable<Artifact, Boolean> modules = new Hashtable<Artifact, Boolean>();
	/** Hashtable for the projects active/inactive status. */
	private Hashtable<Project, Boolean> theprojects = new Hashtable<Project, Boolean>();
	
	/**
	 * Method to create a copy of this RiskAnalysisAction with its own
	 * participant tables.
	 * @return a copy of this RiskAnalysisAction.
	 */
	public Object clone() {
		// super.clone() copies only the field references. The three tables are therefore replaced
		// below. Otherwise adding, removing or toggling a participant on the copy would also
		// change this action.
		RiskAnalysisAction copy = (RiskAnalysisAction) super.clone();
		
		Hashtable<Employee, Boolean> clonedanalysers =
				new Hashtable<Employee, Boolean>();
		// putAll copies entries, not the participants. Both actions share the same Employee
		// objects, but each can later add, remove or toggle entries on its own.
		clonedanalysers.putAll(analysers);
		copy.analysers = clonedanalysers;
		
		Hashtable<Artifact, Boolean> clonedmodules =
				new Hashtable<Artifact, Boolean>();
		clonedmodules.putAll(modules);
		copy.modules = clonedmodules;
		
		Hashtable<Project, Boolean> clonedtheprojects =
				new Hashtable<Project, Boolean>();
		clonedtheprojects.putAll(theprojects);
		copy.theprojects = clonedtheprojects;
		
		return copy;
	}

	/**
	 * Method to get all participants in the action.
	 * @return Vector of SSObject of all participants
	 */
	public Vector<SSObject> getAllParticipants() {
		// The result lists analysers first, then the module, then the project. Order within each
		// group follows Hashtable key order, which is unspecified.
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllAnalysers());
		all.addAll(getAllModules());
		all.addAll(getAllTheProjects());
		return all;
	}
	
	/**
	 * Method to get all active participants in the action.
	 * @return Vector of SSObject of all active participants
	 */
	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllActiveAnalysers());
		all.addAll(getAllActiveModules());
		all.addAll(getAllActiveTheProjects());
		return all;
	}
	
	/**
	 * Method to get all inactive participants in the action.
	 * @return Vector of SSObject of all inactive participants
	 */
	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllInactiveAnalysers());
		all.addAll(getAllInactiveModules());
		all.addAll(getAllInactiveTheProjects());
		return all;
	}

	/**
	 * Method to get all of the analysers in this action.
	 * @return vector of analysers
	 */
	public Vector<Employee> getAllAnalysers() {
		Vector<Employee> result = new Vector<Employee>();
		Employee key;
		// The loop draws exactly size() keys from the enumeration, so the table must not change
		// while it runs. The returned Vector is new, and editing it leaves this action unchanged.
		Enumeration<Employee> keys = analysers.keys();
		for (int i = 0; i < analysers.size(); i++) {
			key = keys.nextElement();
			result.add(key);
		}
		return result;
	}
	
	/**
	 * Method to get all of the active analysers in this action.
	 * @return vector of active analysers
	 */
	public Vector<Employee> getAllActiveAnalysers() {
		Vector<Employee> result = new Vector<Employee>();
		Employee key;
		Enumeration<Employee> keys = analysers.keys();
		for (int i = 0; i < analysers.size(); i++) {
			key = keys.nextElement();
			// Every value stored in these tables is a Boolean created or copied in this class, so
			// unboxing here never meets null.
			if (analysers.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to get all of the inactive analysers in this action.
	 * @return vector of inactive analysers
	 */
	public Vector<Employee> getAllInactiveAnalysers() {
		Vector<Employee> result = new Vector<Employee>();
		Employee key;
		Enumeration<Employee> keys = analysers.keys();
		for (int i = 0; i < analysers.size(); i++) {
			key = keys.nextElement();
			if (!analysers.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to add analyser Employee to this action.
	 * @param employee the employee to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addAnalyser(Employee employee) {
		// Analysers have no count limit, unlike the single module and project. A duplicate or a
		// non-SoftwareEngineer is refused with false. The containsKey test runs first, and
		// Hashtable rejects null, so the employee must be non-null.
		if (!analysers.containsKey(employee) &&
				(employee instanceof SoftwareEngineer)) {
			// A newly added analyser starts out active.
			analysers.put(employee, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to remove analyser Employee from this action.
	 * @param employee the employee to remove.
	 * @return true if successful, false otherwise.
	 */
	public boolean removeAnalyser(Employee employee) {
		// Removing an employee that is not an analyser returns false and changes nothing.
		if (analysers.containsKey(employee)) {
			analysers.remove(employee);
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified analyser employee as "active."
	 * @param engineer the employee to activate.
	 */
	public boolean setAnalyserActive(Employee engineer) {
		// Only an existing analyser can be toggled. An unknown employee is not added, and false is
		// returned.
		if (analysers.containsKey(engineer)) {
			analysers.put(engineer, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified engineer as "inactive."
	 * @param engineer the engineer to inactivate.
	 */
	public boolean setAnalyserInactive(Employee engineer) {
		if (analysers.containsKey(engineer)) {
			analysers.put(engineer, new Boolean(false));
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
		// The size() < 1 test caps the action at one module. A second, different module is refused
		// until the first is removed.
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
	 * Method to get all TheProjects in this action.
	 * @return Vector of TheProject
	 */
	public Vector<Project> getAllTheProjects() {
		Vector<Project> result = new Vector<Project>();
		Project key;
		Enumeration<Project> keys = theprojects.keys();
		for (int i = 0; i < theprojects.size(); i++) {
			key = keys.nextElement();
			result.add(key);
		}
		return result;
	}
	
	/**
	 * Method to get all active TheProjects in this action.
	 * @return Vector of active TheProject
	 */
	public Vector<Project> getAllActiveTheProjects() {
		Vector<Project> result = new Vector<Project>();
		Project key;
		Enumeration<Project> keys = theprojects.keys();
		for (int i = 0; i < theprojects.size(); i++) {
			key = keys.nextElement();
			if (theprojects.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to get all inactive TheProjects in this action.
	 * @return Vector of inactive TheProject
	 */
	public Vector<Project> getAllInactiveTheProjects() {
		Vector<Project> result = new Vector<Project>();
		Project key;
		Enumeration<Project> keys = theprojects.keys();
		for (int i = 0; i < theprojects.size(); i++) {
			key = keys.nextElement();
			if (!theprojects.get(key)) {
				result.add(key);
			}
		}
		return result;
	}
	
	/**
	 * Method to add project to this action.
	 * @param project the project to add.
	 * @return true if successful, false otherwise.
	 */
	public boolean addTheProject(Project project) {
		// At most one SEProject is allowed, by the same single-entry cap as modules.
		if (!theprojects.containsKey(project) &&
				(project instanceof SEProject) &&
				theprojects.size() < 1
				) {
			theprojects.put(project, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to remove project from this action.
	 * @param project the project to remove.
	 * @return true if successful, false otherwise.
	 */
	public boolean removeTheProject(Project project) {
		if (theprojects.containsKey(project)) {
			theprojects.remove(project);
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified project as "active."
	 * @param project the project to set active.
	 */
	public boolean setTheProjectActive(Project project) {
		if (theprojects.containsKey(project)) {
			theprojects.put(project, new Boolean(true));
			return true;
		}
		return false;
	}
	
	/**
	 * Method to set the specified project as "inactive."
	 * @param project the project to inactivate.
	 */
	public boolean setTheProjectInactive(Project project) {
		if (theprojects.containsKey(project)) {
			theprojects.put(project, new Boolean(false));
			return true;
		}
		return false;
	}
	
	/**
	 * Replaces each participant with the object of the same name from the given repositories,
	 * keeping its active or inactive flag.
	 */
	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep) {
		// analysers
		Hashtable<Employee, Boolean> newAnalysers = new Hashtable<Employee, Boolean>();
		// The replacements are gathered in a separate table first. Putting new keys into analysers
		// while walking its entrySet would make the fail-fast iterator throw
		// ConcurrentModificationException.
		Iterator<Map.Entry<Employee, Boolean>> analysersIterator = analysers.entrySet().iterator();
		while(analysersIterator.hasNext()) {
			Map.Entry<Employee, Boolean> entry = analysersIterator.next();
			Employee oldAnalyser = entry.getKey();
			// An entry that is not a SoftwareEngineer is dropped. addAnalyser never admits one
			// anyway.
			if(oldAnalyser instanceof SoftwareEngineer) {
				Employee newAnalyser = employeeRep.getSoftwareEngineerStateRepository().get(((SoftwareEngineer) oldAnalyser).getName());
				Boolean activeStatus = analysers.get(oldAnalyser);
				// Hashtable rejects a null key, so each name must be found in the repository. If
				// two old analysers resolve to one object, they merge into a single entry, and the
				// flag put last wins in unspecified order.
				newAnalysers.put(newAnalyser, activeStatus);
			}
		}
		// clear and putAll keep the same table object rather than assigning newAnalysers to the
		// field.
		analysers.clear();
		analysers.putAll(newAnalysers);
		
		// modules
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = modules.entrySet().iterator();
		while(modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if(oldModule instanceof Module) {
				// The module is matched by name in the module repository. The name must be present
				// there, for the same null-key reason.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module) oldModule).getName());
				Boolean activeStatus = modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		modules.clear();
		modules.putAll(newModules);
		
		// theprojects
		Hashtable<Project, Boolean> newTheProjects = new Hashtable<Project, Boolean>();
		Iterator<Map.Entry<Project, Boolean>> theprojectsIterator = theprojects.entrySet().iterator();
		while(theprojectsIterator.hasNext()) {
			Map.Entry<Project, Boolean> entry = theprojectsIterator.next();
			Project oldTheProject = entry.getKey();
			if(oldTheProject instanceof SEProject) {
				// The project is matched by name among SEProjects and keeps its flag. A
				// non-SEProject key is dropped.
				Project newTheProject = projectRep.getSEProjectStateRepository().get(((SEProject) oldTheProject).getName());
				Boolean activeStatus = theprojects.get(oldTheProject);
				newTheProjects.put(newTheProject, activeStatus);
			}
		}
		theprojects.clear();
		theprojects.putAll(newTheProjects);
	}

}
