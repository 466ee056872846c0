/*
 * Keeps the participants of a submit action: one software engineer, one module, one SE project and
 * up to four further modules, each mapped to a flag saying whether it is currently active. The add
 * methods enforce the type and count limits and insert participants as active, while the set
 * methods change the flag only for participants already present. The getters read the tables and
 * filter by flag, and the combined getters concatenate the four results. refetchParticipants swaps
 * every stored participant for the same-named object from the given repositories, keeping its
 * flag.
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

public class SubmitOneAction extends Action implements Cloneable {

	/**
	 * Maps each implementer to its active flag; addImplementer holds it to at most one
	 * SoftwareEngineer.
	 */
	private Hashtable<Employee, Boolean> implementers = new Hashtable<Employee, Boolean>();
	/**
	 * At most one Module, under the same key-to-active-flag scheme as implementers.
	 */
	private Hashtable<Artifact, Boolean> modules = new Hashtable<Artifact, Boolean>();
	/**
	 * At most one SEProject.
	 */
	private Hashtable<Project, Boolean> seprojects = new Hashtable<Project, Boolean>();
	/**
	 * Up to four further Module objects, kept apart from the single module in modules.
	 */
	private Hashtable<Artifact, Boolean> othermoduless = new Hashtable<Artifact, Boolean>();

	/**
	 * Each table is copied entry by entry, so adding, removing or toggling on the copy leaves this
	 * action's tables unchanged.
	 */
	public Object clone() {
		SubmitOneAction cl = (SubmitOneAction) super.clone();
		
		// the clone gets its own tables; the participants themselves are shared
		Hashtable<Employee, Boolean> clonedimplementers = new Hashtable<Employee, Boolean> ();
		clonedimplementers.putAll(implementers);
		cl.implementers = clonedimplementers;
		
		Hashtable<Artifact, Boolean> clonedmodules = new Hashtable<Artifact, Boolean> ();
		clonedmodules.putAll(modules);
		cl.modules = clonedmodules;
		
		Hashtable<Project, Boolean> clonedseprojects = new Hashtable<Project, Boolean> ();
		clonedseprojects.putAll(seprojects);
		cl.seprojects = clonedseprojects;
		
		Hashtable<Artifact, Boolean> clonedothermoduless = new Hashtable<Artifact, Boolean> ();
		clonedothermoduless.putAll(othermoduless);
		cl.othermoduless = clonedothermoduless;
		
		return cl;
	}

	/**
	 * Concatenates the four roles in a fixed order (implementers, modules, SE projects, other
	 * modules); order within a role follows Hashtable key enumeration and is unspecified.
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllImplementers());
		all.addAll(getAllModules());
		all.addAll(getAllSEProjects());
		all.addAll(getAllOtherModuless());
		return all;
	}

	/**
	 * Same role order as getAllParticipants, keeping only entries whose flag is true.
	 */
	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllActiveImplementers());
		all.addAll(getAllActiveModules());
		all.addAll(getAllActiveSEProjects());
		all.addAll(getAllActiveOtherModuless());
		return all;
	}

	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllInactiveImplementers());
		all.addAll(getAllInactiveModules());
		all.addAll(getAllInactiveSEProjects());
		all.addAll(getAllInactiveOtherModuless());
		return all;
	}

	/**
	 * Calls nextElement exactly size() times, which matches the key count because nothing modifies
	 * the table during the loop.
	 */
	public Vector<Employee> getAllImplementers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = implementers.keys();
		for (int i = 0; i < implementers.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}

	/**
	 * Values are never null here because every put stores true, false or a flag copied from an
	 * existing entry.
	 */
	public Vector<Employee> getAllActiveImplementers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = implementers.keys();
		for (int i = 0; i < implementers.size(); i++) {
			Employee key = e.nextElement();
			if (implementers.get(key).booleanValue() == true) {
				a.add(key);
			}
		}
		return a;
	}

	/**
	 * Complement of getAllActiveImplementers; together the two return every key exactly once.
	 */
	public Vector<Employee> getAllInactiveImplementers() {
		Vector<Employee> a = new Vector<Employee>();
		Enumeration<Employee> e = implementers.keys();
		for (int i = 0; i < implementers.size(); i++) {
			Employee key = e.nextElement();
			if (implementers.get(key).booleanValue() == false) {
				a.add(key);
			}
		}
		return a;
	}

	/**
	 * Rejects a duplicate, a non-SoftwareEngineer and any add once one implementer is present, so
	 * with size 1 every further call returns false until removeImplementer empties the table.
	 */
	public boolean addImplementer(Employee a) {
		if (!implementers.containsKey(a) && a instanceof SoftwareEngineer
				&& implementers.size() < 1) {
			// New participants always start active.
			implementers.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	/**
	 * Returns false without change when the employee was never added.
	 */
	public boolean removeImplementer(Employee a) {
		if (implementers.containsKey(a)) {
			implementers.remove(a);
			return true;
		}
		return false;
	}

	/**
	 * Only updates an existing entry, so an unknown employee is not added here and the size limit
	 * cannot be bypassed; repeating the call on an active implementer still returns true.
	 */
	public boolean setImplementerActive(Employee a) {
		if (implementers.containsKey(a)) {
			implementers.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	public boolean setImplementerInactive(Employee a) {
		if (implementers.containsKey(a)) {
			implementers.put(a, new Boolean(false));
			return true;
		}
		return false;
	}

	/**
	 * Returns every module key, active or not, as a fresh Vector the caller may modify freely.
	 */
	public Vector<Artifact> getAllModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}

	public Vector<Artifact> getAllActiveModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			Artifact key = e.nextElement();
			if (modules.get(key).booleanValue() == true) {
				a.add(key);
			}
		}
		return a;
	}

	public Vector<Artifact> getAllInactiveModules() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = modules.keys();
		for (int i = 0; i < modules.size(); i++) {
			Artifact key = e.nextElement();
			if (modules.get(key).booleanValue() == false) {
				a.add(key);
			}
		}
		return a;
	}

	/**
	 * Same rule as addImplementer: only a Module, no duplicate and only while the table is empty.
	 */
	public boolean addModule(Artifact a) {
		if (!modules.containsKey(a) && a instanceof Module
				&& modules.size() < 1) {
			modules.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	public boolean removeModule(Artifact a) {
		if (modules.containsKey(a)) {
			modules.remove(a);
			return true;
		}
		return false;
	}

	public boolean setModuleActive(Artifact a) {
		if (modules.containsKey(a)) {
			modules.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	/**
	 * Marks the module inactive while keeping it listed by getAllModules and
	 * getAllInactiveModules.
	 */
	public boolean setModuleInactive(Artifact a) {
		if (modules.containsKey(a)) {
			modules.put(a, new Boolean(false));
			return true;
		}
		return false;
	}

	/**
	 * Keys are declared as Project but addSEProject admits only SEProject instances.
	 */
	public Vector<Project> getAllSEProjects() {
		Vector<Project> a = new Vector<Project>();
		Enumeration<Project> e = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}

	public Vector<Project> getAllActiveSEProjects() {
		Vector<Project> a = new Vector<Project>();
		Enumeration<Project> e = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			Project key = e.nextElement();
			if (seprojects.get(key).booleanValue() == true) {
				a.add(key);
			}
		}
		return a;
	}

	public Vector<Project> getAllInactiveSEProjects() {
		Vector<Project> a = new Vector<Project>();
		Enumeration<Project> e = seprojects.keys();
		for (int i = 0; i < seprojects.size(); i++) {
			Project key = e.nextElement();
			if (seprojects.get(key).booleanValue() == false) {
				a.add(key);
			}
		}
		return a;
	}

	/**
	 * One SEProject at most; a second distinct project is refused while the first stays.
	 */
	public boolean addSEProject(Project a) {
		if (!seprojects.containsKey(a) && a instanceof SEProject
				&& seprojects.size() < 1) {
			seprojects.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	public boolean removeSEProject(Project a) {
		if (seprojects.containsKey(a)) {
			seprojects.remove(a);
			return true;
		}
		return false;
	}

	public boolean setSEProjectActive(Project a) {
		if (seprojects.containsKey(a)) {
			seprojects.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	public boolean setSEProjectInactive(Project a) {
		if (seprojects.containsKey(a)) {
			seprojects.put(a, new Boolean(false));
			return true;
		}
		return false;
	}

	/**
	 * Returns all other modules; the table may hold zero to four entries.
	 */
	public Vector<Artifact> getAllOtherModuless() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = othermoduless.keys();
		for (int i = 0; i < othermoduless.size(); i++) {
			a.add(e.nextElement());
		}
		return a;
	}

	public Vector<Artifact> getAllActiveOtherModuless() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = othermoduless.keys();
		for (int i = 0; i < othermoduless.size(); i++) {
			Artifact key = e.nextElement();
			if (othermoduless.get(key).booleanValue() == true) {
				a.add(key);
			}
		}
		return a;
	}

	public Vector<Artifact> getAllInactiveOtherModuless() {
		Vector<Artifact> a = new Vector<Artifact>();
		Enumeration<Artifact> e = othermoduless.keys();
		for (int i = 0; i < othermoduless.size(); i++) {
			Artifact key = e.nextElement();
			if (othermoduless.get(key).booleanValue() == false) {
				a.add(key);
			}
		}
		return a;
	}

	/**
	 * Limit is four: with three entries a new Module is accepted and size becomes 4, after which a
	 * fifth is refused. A module already held in modules is not checked for here, so the same
	 * object can sit in both tables.
	 */
	public boolean addOtherModules(Artifact a) {
		if (!othermoduless.containsKey(a) && a instanceof Module
				&& othermoduless.size() < 4) {
			othermoduless.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	/**
	 * Frees a slot, letting addOtherModules succeed again if the table was full.
	 */
	public boolean removeOtherModules(Artifact a) {
		if (othermoduless.containsKey(a)) {
			othermoduless.remove(a);
			return true;
		}
		return false;
	}

	public boolean setOtherModulesActive(Artifact a) {
		if (othermoduless.containsKey(a)) {
			othermoduless.put(a, new Boolean(true));
			return true;
		}
		return false;
	}

	/**
	 * Flips the flag only; the entry still counts toward the limit of four.
	 */
	public boolean setOtherModulesInactive(Artifact a) {
		if (othermoduless.containsKey(a)) {
			othermoduless.put(a, new Boolean(false));
			return true;
		}
		return false;
	}

	/**
	 * Each table is rebuilt from lookups by name, so after a state change the action points at the
	 * repository's current objects rather than older instances; the active flags carry over
	 * unchanged.
	 */
	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep){
		Hashtable<Employee, Boolean> newImplementers = new Hashtable<Employee, Boolean>();
		// Iterates the live table but writes into a separate one, so the table is not changed
		// while its iterator is open.
		Iterator<Map.Entry<Employee, Boolean>> implementersIterator = implementers.entrySet().iterator();
		while(implementersIterator.hasNext()){
			Map.Entry<Employee, Boolean> entry = implementersIterator.next();
			Employee oldImplementer = entry.getKey();
			// Keys that are not SoftwareEngineer are skipped and so dropped from the rebuilt
			// table.
			if(oldImplementer instanceof SoftwareEngineer){
				// The lookup key is the old object's name; if two old entries resolve to the same
				// object, the later put overwrites the earlier flag and the table shrinks by one.
				Employee newImplementer = employeeRep.getSoftwareEngineerStateRepository().get(((SoftwareEngineer) oldImplementer).getName());
				Boolean activeStatus = implementers.get(oldImplementer);
				newImplementers.put(newImplementer, activeStatus);
			}
		}
		// Replaces contents in place rather than assigning a new table, so the field keeps
		// referring to the same Hashtable object.
		implementers.clear();
		implementers.putAll(newImplementers);

		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = modules.entrySet().iterator();
		while(modulesIterator.hasNext()){
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			if(oldModule instanceof Module){
				// Modules are resolved through the module repository by name, like implementers.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module) oldModule).getName());
				Boolean activeStatus = modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		modules.clear();
		modules.putAll(newModules);

		Hashtable<Project, Boolean> newSEProjects = new Hashtable<Project, Boolean>();
		Iterator<Map.Entry<Project, Boolean>> seprojectsIterator = seprojects.entrySet().iterator();
		while(seprojectsIterator.hasNext()){
			Map.Entry<Project, Boolean> entry = seprojectsIterator.next();
			Project oldSEProject = entry.getKey();
			if(oldSEProject instanceof SEProject){
				// SE projects come from the project repository's SEProject sub-repository.
				Project newSEProject = projectRep.getSEProjectStateRepository().get(((SEProject) oldSEProject).getName());
				Boolean activeStatus = seprojects.get(oldSEProject);
				newSEProjects.put(newSEProject, activeStatus);
			}
		}
		seprojects.clear();
		seprojects.putAll(newSEProjects);

		// Other modules use the same module repository as modules, so a module present in both
		// tables resolves to one shared object.
		Hashtable<Artifact, Boolean> newOtherModuless = new Hashtable<Artifact, Boolean>();
		Iterator<Map.Entry<Artifact, Boolean>> othermodulessIterator = othermoduless.entrySet().iterator();
		while(othermodulessIterator.hasNext()){
			Map.Entry<Artifact, Boolean> entry = othermodulessIterator.next();
			Artifact oldOtherModules = entry.getKey();
			if(oldOtherModules instanceof Module){
				Artifact newOtherModules = artifactRep.getModuleStateRepository().get(((Module) oldOtherModules).getName());
				Boolean activeStatus = othermoduless.get(oldOtherModules);
				newOtherModuless.put(newOtherModules, activeStatus);
			}
		}
		// Last of the four rebuilds; each table is cleared and refilled before the next is
		// processed.
		othermoduless.clear();
		othermoduless.putAll(newOtherModuless);
	}
}
