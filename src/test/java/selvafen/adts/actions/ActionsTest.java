/*
 * Exercises the participant actions generically through reflection. Each ACTIONS row holds an
 * action class followed by its roles. Helpers build method names from a role, for example
 * addModule, setModuleInactive and getAllInactiveModules, and call them by name. The tests cover
 * four areas: the add, toggle and remove cycle; refusal of wrong types, duplicates and additions
 * past a cap; clones that share participants but not tables; and refetching participants by name
 * from a second game state.
 */
package selvafen.adts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.junit.Test;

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
 * The ten participant actions, driven through their role methods by name: add&lt;Role&gt;,
 * remove&lt;Role&gt;, set&lt;Role&gt;Active/Inactive and getAll[Active|Inactive]&lt;Role&gt;s.
 */
public class ActionsTest {

	/** One role of one action: its name in the method names, participant type and cap (0: none). */
	private static class Role {
		final String name;
		/**
		 * 'E' marks an engineer role, 'M' a module role, and any other letter a project role.
		 */
		final char kind;
		/**
		 * The largest number of participants the role accepts; 0 means unlimited.
		 */
		final int cap;

		Role(String name, char kind, int cap) {
			this.name = name;
			this.kind = kind;
			this.cap = cap;
		}

		Class<?> type() {
			// Returns the declared parameter type, which is the abstract base class. getMethod
			// matches parameter types exactly, so passing SoftwareEngineer.class would not find
			// addAnalyser(Employee).
			return kind == 'E' ? Employee.class : kind == 'M' ? Artifact.class : Project.class;
		}
	}

	/**
	 * For example, InitialAction takes up to four modules and one project, and an Analyser role of
	 * RiskAnalysisAction takes any number of engineers.
	 */
	private static final Object[][] ACTIONS = {
		{InitialAction.class, new Role("Module", 'M', 4), new Role("SEProject", 'P', 1)},
		{IntegrateAction.class, new Role("Implementer", 'E', 0), new Role("Module", 'M', 1), new Role("SEProject", 'P', 1)},
		{MakeChangeAction.class, new Role("Module", 'M', 1), new Role("SEngineer", 'E', 0)},
		{OverTimePentaltyAction.class, new Role("SEProject", 'P', 1)},
		{RequirementsAction.class, new Role("ReqEngineer", 'E', 0), new Role("Module", 'M', 1), new Role("SEProject", 'P', 1)},
		{RevealDifficultyAction.class, new Role("Module", 'M', 0)},
		{RevealRisksAction.class, new Role("Module", 'M', 1)},
		{RiskAnalysisAction.class, new Role("Analyser", 'E', 0), new Role("Module", 'M', 1), new Role("TheProject", 'P', 1)},
		{StartOverAction.class, new Role("SEngineer", 'E', 1), new Role("Module", 'M', 1), new Role("SEProject", 'P', 1)},
		{SubmitOneAction.class, new Role("Implementer", 'E', 1), new Role("Module", 'M', 1), new Role("SEProject", 'P', 1),
			new Role("OtherModules", 'M', 4)},
	};

	/** Calls the named public method, rethrowing what it throws. */
	private static Object invoke(Object target, String method, Class<?>[] types, Object... args) throws Exception {
		try {
			// getMethod finds only public methods whose parameter types match exactly.
			return target.getClass().getMethod(method, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so that callers, and expected-exception tests, see
			// the exception the action itself threw.
			throw (Exception) e.getCause();
		}
	}

	private static Object call(Object target, String method, Class<?> type, Object arg) throws Exception {
		// A null type calls the no-argument method, which is how the list getters are reached.
		return type == null ? invoke(target, method, new Class<?>[0]) : invoke(target, method, new Class<?>[] {type}, arg);
	}

	private static boolean add(Object action, Role role, SSObject p) throws Exception {
		return (Boolean) call(action, "add" + role.name, role.type(), p);
	}

	@SuppressWarnings("unchecked")
	private static Vector<SSObject> list(Object action, String which, Role role) throws Exception {
		// Builds the getter name. For example, which "Inactive" with the Analyser role gives
		// getAllInactiveAnalysers, and which "" with a null role gives getAllParticipants.
		return (Vector<SSObject>) call(action, "getAll" + which + (role == null ? "Participants" : role.name + "s"), null, null);
	}

	private static SSObject make(char kind, String name) {
		return kind == 'E' ? new SoftwareEngineer(name) : kind == 'M' ? new Module(name) : new SEProject(name);
	}

	private static SSObject wrongType(char kind) {
		// Anonymous subclasses match the parameter type without being the concrete class, so each
		// add method is expected to refuse them.
		return kind == 'E' ? new Employee() {} : kind == 'M' ? new Artifact() {} : new Project() {};
	}

	private static Action create(Object[] row) throws Exception {
		// Every action class needs a public no-argument constructor.
		return (Action) ((Class<?>) row[0]).getDeclaredConstructor().newInstance();
	}

	@Test
	public void participantsAreAddedListedToggledAndRemoved() throws Exception {
		for (Object[] row : ACTIONS) {
			Action action = create(row);
			for (int r = 1; r < row.length; r++) {
				Role role = (Role) row[r];
				String at = row[0] + "." + role.name;
				SSObject p = make(role.kind, "p");
				assertTrue(at, add(action, role, p));
				for (String which : new String[] {"", "Active"}) {
					assertTrue(at, list(action, which, role).contains(p));
					// A newly added participant is expected to be active and to appear in both the
					// role list and the all-participants list.
					assertTrue(at, list(action, which, null).contains(p));
				}
				assertFalse(at, list(action, "Inactive", null).contains(p));

				// Deactivating moves the participant from the Active lists to the Inactive lists
				// while it stays in getAllParticipants.
				assertTrue(at, (Boolean) call(action, "set" + role.name + "Inactive", role.type(), p));
				assertTrue(at, list(action, "Inactive", role).contains(p));
				assertTrue(at, list(action, "Inactive", null).contains(p));
				assertFalse(at, list(action, "Active", role).contains(p));
				assertFalse(at, list(action, "Active", null).contains(p));
				assertTrue(at, list(action, "", null).contains(p));

				assertTrue(at, (Boolean) call(action, "set" + role.name + "Active", role.type(), p));
				// Once reactivated, the role's full list and active list must be equal, element by
				// element and in order.
				assertEquals(at, list(action, "", role), list(action, "Active", role));
				assertTrue(at, list(action, "Inactive", role).isEmpty());

				assertTrue(at, (Boolean) call(action, "remove" + role.name, role.type(), p));
				assertTrue(at, list(action, "", role).isEmpty());
				// Removing leaves the action empty again, so the next role starts clean.
				assertFalse(at, list(action, "", null).contains(p));
			}
		}
	}

	@Test
	public void eachRoleRefusesWrongTypesDuplicatesAndOnePastItsCap() throws Exception {
		for (Object[] row : ACTIONS) {
			Action action = create(row);
			for (int r = 1; r < row.length; r++) {
				Role role = (Role) row[r];
				String at = row[0] + "." + role.name;
				assertFalse(at, add(action, role, wrongType(role.kind)));
				SSObject stranger = make(role.kind, "stranger");
				// Removing or toggling a participant the role never held must return false.
				assertFalse(at, (Boolean) call(action, "remove" + role.name, role.type(), stranger));
				assertFalse(at, (Boolean) call(action, "set" + role.name + "Active", role.type(), stranger));
				assertFalse(at, (Boolean) call(action, "set" + role.name + "Inactive", role.type(), stranger));
				assertTrue(list(action, "", null).isEmpty());

				SSObject first = make(role.kind, "first");
				assertTrue(at, add(action, role, first));
				// A second add of the same object is refused as a duplicate.
				assertFalse(at, add(action, role, first));
				// A role without a cap takes well more than the largest cap (four).
				int room = role.cap == 0 ? 6 : role.cap;
				// Adds room-1 more participants after first. With cap 4 that gives first and p1 to
				// p3, four in all, and past is then refused. With no cap, room is 6, so first and
				// p1 to p5 make six and past is still accepted.
				for (int i = 1; i < room; i++) {
					assertTrue(at + " #" + i, add(action, role, make(role.kind, "p" + i)));
				}
				SSObject past = make(role.kind, "past");
				assertEquals(at, role.cap == 0, add(action, role, past));
				if (role.cap > 0) {
					// Removing one frees a place.
					call(action, "remove" + role.name, role.type(), first);
					// The same past object that was refused a moment ago now fits.
					assertTrue(at, add(action, role, past));
				}
				// Clear the role so the next role's checks start from an empty action.
				for (SSObject p : list(action, "", role)) {
					// Removes every participant of this role, leaving the action empty for the
					// next role's checks.
					call(action, "remove" + role.name, role.type(), p);
				}
			}
		}
	}

	@Test
	public void aCloneHasItsOwnTablesButSharesTheParticipants() throws Exception {
		for (Object[] row : ACTIONS) {
			Action action = create(row);
			for (int r = 1; r < row.length; r++) {
				Role role = (Role) row[r];
				// One participant per role, named after the role.
				add(action, role, make(role.kind, role.name));
			}
			Action copy = (Action) action.clone();
			assertNotSame(action, copy);
			// clone must keep the concrete class, not just return an Action.
			assertSame(row[0], copy.getClass());
			Vector<SSObject> before = list(action, "", null);
			assertEquals(before, list(copy, "", null));
			for (int r = 1; r < row.length; r++) {
				Role role = (Role) row[r];
				SSObject p = list(copy, "", role).get(0);
				call(copy, "set" + role.name + "Inactive", role.type(), p);
				// Deactivating a participant in the copy must not show up in the original's
				// inactive list.
				assertTrue(list(action, "Inactive", role).isEmpty());
				call(copy, "remove" + role.name, role.type(), p);
				add(copy, role, make(role.kind, "new"));
			}
			// After the copy's participants were deactivated, removed and replaced, the original
			// must list the same objects in the same order.
			assertEquals(row[0].toString(), before, list(action, "", null));
			assertTrue(list(action, "Inactive", null).isEmpty());
		}
	}

	/** A game state: repositories holding an engineer, a module and a project of each name. */
	private static class State {
		final ArtifactStateRepository artifacts = new ArtifactStateRepository();
		final EmployeeStateRepository employees = new EmployeeStateRepository();
		final ProjectStateRepository projects = new ProjectStateRepository();

		/**
		 * Each name yields one engineer, one module and one project, so any role kind can look up
		 * the same name.
		 */
		State(String... names) {
			for (String name : names) {
				SoftwareEngineer e = new SoftwareEngineer(name);
				Module m = new Module(name);
				SEProject p = new SEProject(name);
				employees.getSoftwareEngineerStateRepository().add(e);
				artifacts.getModuleStateRepository().add(m);
				projects.getSEProjectStateRepository().add(p);
			}
		}

		SSObject get(char kind, String name) {
			return kind == 'E' ? employees.getSoftwareEngineerStateRepository().get(name)
					: kind == 'M' ? artifacts.getModuleStateRepository().get(name)
					: projects.getSEProjectStateRepository().get(name);
		}
	}

	private static void refetch(Action action, State state) throws Exception {
		// refetchParticipants is reached by name because the Action base class does not declare
		// it.
		invoke(action, "refetchParticipants", new Class<?>[] {ArtifactStateRepository.class, CustomerStateRepository.class,
				EmployeeStateRepository.class, ProjectStateRepository.class, ToolStateRepository.class},
				state.artifacts, new CustomerStateRepository(), state.employees, state.projects, new ToolStateRepository());
	}

	@Test
	public void refetchSwapsEachParticipantForTheSameNamedOneAndKeepsItsFlag() throws Exception {
		// The two states use equal names but distinct objects, so the assertions can tell which
		// state a participant came from.
		State first = new State("a", "b");
		State second = new State("a", "b");
		for (Object[] row : ACTIONS) {
			Action action = create(row);
			Vector<SSObject> inactive = new Vector<SSObject>();
			Vector<SSObject> active = new Vector<SSObject>();
			for (int r = 1; r < row.length; r++) {
				Role role = (Role) row[r];
				add(action, role, first.get(role.kind, "a"));
				call(action, "set" + role.name + "Inactive", role.type(), first.get(role.kind, "a"));
				inactive.add(second.get(role.kind, "a"));
				// Adding "b" fails for roles capped at one, because "a" already fills the place.
				// Only the roles that accepted "b" contribute to the expected active list; for
				// example, RiskAnalysisAction's Analyser role takes it but its Module role does
				// not.
				if (add(action, role, first.get(role.kind, "b"))) {
					active.add(second.get(role.kind, "b"));
				}
			}
			refetch(action, second);
			String at = row[0].toString();
			// Vector equality depends on order, so the refetched lists must follow the order of
			// the roles in the table.
			assertEquals(at, active, list(action, "Active", null));
			assertEquals(at, inactive, list(action, "Inactive", null));
		}
	}

	@Test(expected = NullPointerException.class)
	public void refetchFailsWhenANameIsMissingFromTheRepository() throws Exception {
		RiskAnalysisAction action = new RiskAnalysisAction();
		action.addModule(new Module("gone"));
		// The state holds no module named "gone", and the refetch is expected to end in a
		// NullPointerException.
		refetch(action, new State("a"));
	}
}
