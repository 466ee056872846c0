/*
 * Records who takes part in a requirements action: any number of software engineers, at most one
 * module and at most one SE project, each mapped to a flag where true means active. The add
 * methods check the participant's type and enter it as active, the setters flip the flag, and the
 * getters split each table by it. getAllParticipants and its active and inactive forms join the
 * three lists in a fixed order: engineers, then module, then project. clone gives the copy its own
 * three tables, and refetchParticipants replaces every participant with the instance of the same
 * name in the matching repository, keeping its flag.
 */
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

public class RequirementsAction extends Action implements Cloneable {

	/**
	 * Engineer participants and their active flags; addReqEngineer puts no limit on how many.
	 */
	private Hashtable<Employee, Boolean> reqengineers;
	/**
	 * Module participants and their active flags; addModule keeps this to at most one entry.
	 */
	private Hashtable<Artifact, Boolean> modules;
	/**
	 * SE project participants and their active flags; addSEProject keeps this to at most one
	 * entry.
	 */
	private Hashtable<Project, Boolean> seprojects;

	
	public RequirementsAction() {
		super();
		reqengineers = new Hashtable<Employee, Boolean>();
		modules = new Hashtable<Artifact, Boolean>();
		seprojects = new Hashtable<Project, Boolean>();
	}

	
	/**
	 * Each table is copied into a fresh Hashtable, so membership and flag changes on the clone
	 * never reach the original; the participant and Boolean objects are shared, not copied.
	 */
	public Object clone() {
		RequirementsAction cl = (RequirementsAction) super.clone();
		Hashtable<Employee, Boolean> clonedreqengineers = new Hashtable<Employee, Boolean>();
		clonedreqengineers.putAll(reqengineers);
		cl.reqengineers = clonedreqengineers;
		Hashtable<Artifact, Boolean> clonedmodules = new Hashtable<Artifact, Boolean>();
		clonedmodules.putAll(modules);
		cl.modules = clonedmodules;
		Hashtable<Project, Boolean> clonedseprojects = new Hashtable<Project, Boolean>();
		clonedseprojects.putAll(seprojects);
		cl.seprojects = clonedseprojects;
		return cl;
	}

	
	/**
	 * Engineers come first, then the module, then the project: with engineers A and B, module M
	 * and project P the list is A and B in table order, then M, then P.
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllReqEngineers());
		all.addAll(getAllModules());
		all.addAll(getAllSEProjects());
		return all;
	}


	/**
	 * With A active, B inactive and M and P active, this yields A, M, P while
	 * getAllInactiveParticipants yields only B.
	 */
	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllActiveReqEngineers());
		all.addAll(getAllActiveModules());
		all.addAll(getAllActiveSEProjects());
		return all;
	}


	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllInactiveReqEngineers());
		all.addAll(getAllInactiveModules());
		all.addAll(getAllInactiveSEProjects());
		return all;
	}

	

	/**
	 * Pulls exactly size() keys from the enumeration; the order follows the Hashtable's layout,
	 * not the order of addition.
	 */
	public Vector<Employee> getAllReqEngineers() {
		Vector<Employee> result = new Vector<Employee>();
		Enumeration<Employee> keys = reqengineers.keys();
		for (int i = 0; i < reqengineers.size(); i++) {
			result.add(keys.nextElement());
		}
		return result;
	}

	
	/**
	 * Looks up each key's flag and keeps only keys mapped to true.
	 */
	public Vector<Employee> getAllActiveReqEngineers() {
		Vector<Employee> result = new Vector<Employee>();
		Enumeration<Employee> keys = reqengineers.keys();
		for (int i = 0; i < reqengineers.size(); i++) {
			Employee key = keys.nextElement();
			if (reqengineers.get(key).booleanValue()) {
				result.add(key);
			}
		}
		return result;
	}

	
	public Vector<Employee> getAllInactiveReqEngineers() {
		Vector<Employee> result = new Vector<Employee>();
		Enumeration<Employee> keys = reqengineers.keys();
		for (int i = 0; i < reqengineers.size(); i++) {
			Employee key = keys.nextElement();
			if (!reqengineers.get(key).booleanValue()) {
				result.add(key);
			}
		}
		return result;
	}

	
	/**
	 * Accepts any SoftwareEngineer not yet present; a repeated engineer or another kind of
	 * Employee gives false.
	 */
	public boolean addReqEngineer(Employee employee) {
		if (!reqengineers.containsKey(employee)) {
			if ((employee instanceof SoftwareEngineer)) {
				reqengineers.put(employee, new Boolean(true));
				return true;
			}
		} 
		return false;
	}

	
	public boolean removeReqEngineer(Employee employee) {
		if (reqengineers.containsKey(employee)) {
			reqengineers.remove(employee);
			return true;
		}
		return false;
	}

	
	/**
	 * Only changes an existing entry; an engineer not in the table is not added and yields false.
	 */
	public boolean setReqEngineerActive(Employee employee) {
		if (reqengineers.containsKey(employee)) {
			reqengineers.put(employee, new Boolean(true));
			return true;
		}
		return false;
	}

	
	public boolean setReqEngineerInactive(Employee employee) {
		if (reqengineers.containsKey(employee)) {
			reqengineers.put(employee, new Boolean(false));
			return true;
		}
		return false;
	}

	

	public Vector<Artifact> getAllModules() {
		Vector<Artifact> result = new Vector<Artifact>();
		Enumeration<Artifact> keys = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			result.add(keys.nextElement());
		}
		return result;
	}

	
	public Vector<Artifact> getAllActiveModules() {
		Vector<Artifact> result = new Vector<Artifact>();
		Enumeration<Artifact> keys = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			Artifact key = keys.nextElement();
			if (modules.get(key).booleanValue()) {
				result.add(key);
			}
		}
		return result;
	}

	
	public Vector<Artifact> getAllInactiveModules() {
		Vector<Artifact> result = new Vector<Artifact>();
		Enumeration<Artifact> keys = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			Artifact key = keys.nextElement();
			if (!modules.get(key).booleanValue()) {
				result.add(key);
			}
		}
		return result;
	}

	
	/**
	 * Returns false for a module already present, for any Artifact that is not a Module, and once
	 * one module is stored, so a second module must wait until the first is removed.
	 */
	public boolean addModule(Artifact artifact) {
		if (!modules.containsKey(artifact)) {
			if ((artifact instanceof Module) && modules.size() < 1) {
				modules.put(artifact, new Boolean(true));
				return true;
			}
		} 
		return false;
	}

	
	public boolean removeModule(Artifact artifact) {
		if (modules.containsKey(artifact)) {
			modules.remove(artifact);
			return true;
		}
		return false;
	}

	
	public boolean setModuleActive(Artifact artifact) {
		if (modules.containsKey(artifact)) {
			modules.put(artifact, new Boolean(true));
			return true;
		}
		return false;
	}

	
	public boolean setModuleInactive(Artifact artifact) {
		if (modules.containsKey(artifact)) {
			modules.put(artifact, new Boolean(false));
			return true;
		}
		return false;
	}

	

	public Vector<Project> getAllSEProjects() {
		Vector<Project> result = new Vector<Project>();
		Enumeration<Project> keys = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			result.add(keys.nextElement());
		}
		return result;
	}

	
	public Vector<Project> getAllActiveSEProjects() {
		Vector<Project> result = new Vector<Project>();
		Enumeration<Project> keys = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			Project key = keys.nextElement();
			if (seprojects.get(key).booleanValue()) {
				result.add(key);
			}
		}
		return result;
	}

	
	public Vector<Project> getAllInactiveSEProjects() {
		Vector<Project> result = new Vector<Project>();
		Enumeration<Project> keys = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			Project key = keys.nextElement();
			if (!seprojects.get(key).booleanValue()) {
				result.add(key);
			}
		}
		return result;
	}

	
	/**
	 * Same rule as addModule: an SEProject not yet present is accepted only while the table is
	 * empty.
	 */
	public boolean addSEProject(Project project) {
		if (!seprojects.containsKey(project)) {
			if ((project instanceof SEProject) && seprojects.size() < 1) {
				seprojects.put(project, new Boolean(true));
				return true;
			}
		} 
		return false;
	}

	
	public boolean removeSEProject(Project project) {
		if (seprojects.containsKey(project)) {
			seprojects.remove(project);
			return true;
		}
		return false;
	}

	
	public boolean setSEProjectActive(Project project) {
		if (seprojects.containsKey(project)) {
			seprojects.put(project, new Boolean(true));
			return true;
		}
		return false;
	}

	
	public boolean setSEProjectInactive(Project project) {
		if (seprojects.containsKey(project)) {
			seprojects.put(project, new Boolean(false));
			return true;
		}
		return false;
	}

	

	/**
	 * Processes the three tables one after another, each built into a new table and swapped in,
	 * since putting into a table while its entry iterator runs would make the iterator fail.
	 */
	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep) {
		Hashtable<Employee, Boolean> newReqEngineers = new Hashtable<Employee, Boolean>();
		Iterator<Map.Entry<Employee, Boolean>> reqengineersIterator = reqengineers.entrySet().iterator();
		while (reqengineersIterator.hasNext()) {
			Map.Entry<Employee, Boolean> entry = reqengineersIterator.next();
			Employee oldReqEngineer = entry.getKey();
			// Entries that are not SoftwareEngineers are not carried over and disappear after the
			// swap.
			if (oldReqEngineer instanceof SoftwareEngineer) {
				// The replacement is looked up by name, so two stored engineers sharing a name
				// collapse into one entry, keeping whichever flag is put last.
				Employee newReqEngineer = employeeRep.getSoftwareEngineerStateRepository().get(((SoftwareEngineer) oldReqEngineer).getName());
				Boolean activeStatus = reqengineers.get(oldReqEngineer);
				newReqEngineers.put(newReqEngineer, activeStatus);
			}
		}
		// Clearing and refilling keeps the same Hashtable object rather than assigning the new
		// one.
		reqengineers.clear();
		reqengineers.putAll(newReqEngineers);
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = modules.entrySet().iterator();
		while (modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if (oldModule instanceof Module) {
				// The new key is whatever the module repository holds under the old module's name.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module) oldModule).getName());
				Boolean activeStatus = modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		modules.clear();
		modules.putAll(newModules);
		Hashtable<Project, Boolean> newSEProjects = new Hashtable<Project, Boolean>();
		Iterator<Map.Entry<Project, Boolean>> seprojectsIterator = seprojects.entrySet().iterator();
		while (seprojectsIterator.hasNext()) {
			Map.Entry<Project, Boolean> entry = seprojectsIterator.next();
			Project oldSEProject = entry.getKey();
			if (oldSEProject instanceof SEProject) {
				// The new key is whatever the SE project repository holds under the old project's
				// name.
				Project newSEProject = projectRep.getSEProjectStateRepository().get(((SEProject) oldSEProject).getName());
				Boolean activeStatus = seprojects.get(oldSEProject);
				newSEProjects.put(newSEProject, activeStatus);
			}
		}
		seprojects.clear();
		seprojects.putAll(newSEProjects);
	}

	
	
	
}
