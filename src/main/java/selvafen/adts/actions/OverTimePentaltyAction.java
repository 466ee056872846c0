/*
 * Holds the single SEProject that takes part in an overtime penalty action, each mapped to a flag
 * where true means active and false inactive. addSEProject admits the project as active, the two
 * setters flip that flag, and the getters split the keys by it to build the participant lists.
 * clone gives the copy its own table, so later changes to one action never show in the other.
 * refetchParticipants swaps each stored project for the instance of the same name now held in the
 * project repository, keeping its flag.
 */
package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import selvafen.adts.objects.Project;
import selvafen.adts.objects.SEProject;
import selvafen.adts.objects.SSObject;
import selvafen.state.ArtifactStateRepository;
import selvafen.state.CustomerStateRepository;
import selvafen.state.EmployeeStateRepository;
import selvafen.state.ProjectStateRepository;
import selvafen.state.ToolStateRepository;

public class OverTimePentaltyAction extends Action implements Cloneable {

	/**
	 * Keys are participants and values their active flag; addSEProject keeps this to at most one
	 * entry.
	 */
	private Hashtable<Project, Boolean> seprojects;

	
	public OverTimePentaltyAction() {
		super();
		seprojects = new Hashtable<Project, Boolean>();
	}

	
	/**
	 * Copies the entries into a fresh Hashtable, so adding, removing or toggling on the clone
	 * leaves the original alone; the Project and Boolean objects themselves are shared by both.
	 */
	public Object clone() {
		OverTimePentaltyAction cl = (OverTimePentaltyAction) super.clone();
		Hashtable<Project, Boolean> clonedseprojects = new Hashtable<Project, Boolean>();
		clonedseprojects.putAll(seprojects);
		cl.seprojects = clonedseprojects;
		return cl;
	}

	
	/**
	 * With one project held, active or not, this returns a one-element list; with none it returns
	 * an empty list.
	 */
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllSEProjects());
		return all;
	}


	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllActiveSEProjects());
		return all;
	}


	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllInactiveSEProjects());
		return all;
	}

	

	/**
	 * Pulls exactly size() keys from the enumeration; their order follows the Hashtable's internal
	 * layout, not the order they were added.
	 */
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
	 * Returns false for a project already present, for any Project that is not an SEProject, and
	 * once any project is stored: holding X, adding Y fails until X is removed.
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

	
	/**
	 * Only changes an existing entry's flag; an unknown project is not added and yields false.
	 */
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

	

	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep) {
		Hashtable<Project, Boolean> newSEProjects = new Hashtable<Project, Boolean>();
		// Results go into a separate table that is swapped in afterwards, because putting into
		// seprojects while its entry iterator runs would make that iterator fail.
		Iterator<Map.Entry<Project, Boolean>> seprojectsIterator = seprojects.entrySet().iterator();
		while (seprojectsIterator.hasNext()) {
			Map.Entry<Project, Boolean> entry = seprojectsIterator.next();
			Project oldSEProject = entry.getKey();
			// Entries whose key is not an SEProject are not copied, so they vanish from the table
			// after the swap.
			if (oldSEProject instanceof SEProject) {
				// The new key is whatever the SE project repository holds under the old project's
				// name.
				Project newSEProject = projectRep.getSEProjectStateRepository().get(((SEProject) oldSEProject).getName());
				Boolean activeStatus = seprojects.get(oldSEProject);
				newSEProjects.put(newSEProject, activeStatus);
			}
		}
		// Clearing and refilling keeps the same Hashtable object rather than assigning the new
		// one.
		seprojects.clear();
		seprojects.putAll(newSEProjects);
	}

	
	
	
}
