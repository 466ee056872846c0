/*
 * Holds the single module taking part in a reveal-risks action, mapped to a flag where true means
 * active and false inactive. addModule accepts a module only while none is stored, the setters
 * flip its flag, and the getters split the table by it to build the participant lists. clone gives
 * the copy its own table so later changes stay separate, and refetchParticipants replaces the
 * module with the instance of the same name in the module repository, keeping its flag.
 */
package selvafen.adts.actions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import selvafen.adts.objects.Artifact;
import selvafen.adts.objects.Module;
import selvafen.adts.objects.SSObject;
import selvafen.state.ArtifactStateRepository;
import selvafen.state.CustomerStateRepository;
import selvafen.state.EmployeeStateRepository;
import selvafen.state.ProjectStateRepository;
import selvafen.state.ToolStateRepository;

public class RevealRisksAction extends Action implements Cloneable {

	/**
	 * Keys are module participants and values their active flag; addModule keeps this to at most
	 * one entry.
	 */
	private Hashtable<Artifact, Boolean> modules;

	
	public RevealRisksAction() {
		super();
		modules = new Hashtable<Artifact, Boolean>();
	}

	
	/**
	 * Copies the entries into a fresh Hashtable so changes on the clone stay out of the original;
	 * the Artifact and Boolean objects are shared.
	 */
	public Object clone() {
		RevealRisksAction cl = (RevealRisksAction) super.clone();
		Hashtable<Artifact, Boolean> clonedmodules = new Hashtable<Artifact, Boolean>();
		clonedmodules.putAll(modules);
		cl.modules = clonedmodules;
		return cl;
	}

	
	public Vector<SSObject> getAllParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllModules());
		return all;
	}


	/**
	 * With the single module active this returns it, and getAllInactiveParticipants returns an
	 * empty list.
	 */
	public Vector<SSObject> getAllActiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllActiveModules());
		return all;
	}


	public Vector<SSObject> getAllInactiveParticipants() {
		Vector<SSObject> all = new Vector<SSObject>();
		all.addAll(getAllInactiveModules());
		return all;
	}

	

	/**
	 * Pulls exactly size() keys from the enumeration, in the Hashtable's internal order.
	 */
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
	 * one module is stored: holding M1, adding M2 fails until M1 is removed.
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

	
	/**
	 * Only changes an existing entry; an unknown module is not added and yields false.
	 */
	public boolean setModuleInactive(Artifact artifact) {
		if (modules.containsKey(artifact)) {
			modules.put(artifact, new Boolean(false));
			return true;
		}
		return false;
	}

	

	public void refetchParticipants(ArtifactStateRepository artifactRep, CustomerStateRepository customerRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep, ToolStateRepository toolRep) {
		Hashtable<Artifact, Boolean> newModules = new Hashtable<Artifact, Boolean>();
		// Results go into a separate table and are swapped in afterwards, because putting into
		// modules while its entry iterator runs would make that iterator fail.
		Iterator<Map.Entry<Artifact, Boolean>> modulesIterator = modules.entrySet().iterator();
		while (modulesIterator.hasNext()) {
			Map.Entry<Artifact, Boolean> entry = modulesIterator.next();
			Artifact oldModule = entry.getKey();
			// Entries that are not Modules are not carried over and disappear after the swap.
			if (oldModule instanceof Module) {
				// The new key is whatever the module repository holds under the old module's name.
				Artifact newModule = artifactRep.getModuleStateRepository().get(((Module) oldModule).getName());
				Boolean activeStatus = modules.get(oldModule);
				newModules.put(newModule, activeStatus);
			}
		}
		// Clearing and refilling keeps the same Hashtable object rather than assigning the new
		// one.
		modules.clear();
		modules.putAll(newModules);
	}

	

}
