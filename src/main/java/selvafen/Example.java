/*
 * Runs one risk analysis end to end. It fills a first game state with three engineers, two modules
 * and a project, then builds an action around the Parser module and Compiler project. A modal
 * dialog lets the player pick Alice's role, and the resulting participants and overhead text are
 * printed. Next, Parser is marked inactive and the action is cloned. The clone re-fetches its
 * participants from a second state that holds objects of the same names, and both actions are
 * printed. Each printed line says which state an object came from and whether it is active.
 */
package selvafen;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import selvafen.adts.actions.RiskAnalysisAction;
import selvafen.adts.objects.Module;
import selvafen.adts.objects.SEProject;
import selvafen.adts.objects.SSObject;
import selvafen.adts.objects.SoftwareEngineer;
import selvafen.logic.RuleExecutor;
import selvafen.logic.dialogs.ChooseRoleToPlayDialog;
import selvafen.state.ArtifactStateRepository;
import selvafen.state.CustomerStateRepository;
import selvafen.state.EmployeeStateRepository;
import selvafen.state.ProjectStateRepository;
import selvafen.state.ToolStateRepository;

/**
 * A short example of the library: a player chooses the role an engineer plays in a risk
 * analysis, then a clone of the action re-fetches its participants from a second game state.
 * Usage: java -cp target/classes selvafen.Example [ROLE ...] (default role: Analyser).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The dialog takes a Vector of role names. With no arguments the player is offered only
		// Analyser, while "Designer Analyser" offers two roles.
		final Vector<String> roles = new Vector<String>(Arrays.asList(args.length > 0 ? args : new String[] {"Analyser"}));
		ArtifactStateRepository artifactRep = new ArtifactStateRepository();
		EmployeeStateRepository employeeRep = new EmployeeStateRepository();
		ProjectStateRepository projectRep = new ProjectStateRepository();
		// The list that fill returns is dropped for the first state. Only the second state's list
		// is kept, because print uses it to tell the two states apart.
		fill(artifactRep, employeeRep, projectRep);

		final RiskAnalysisAction action = new RiskAnalysisAction();
		action.addModule(artifactRep.getModuleStateRepository().get("Parser"));
		action.addTheProject(projectRep.getSEProjectStateRepository().get("Compiler"));
		// Alice is only looked up here, not added to the action; she joins only if the dialog
		// assigns her a role.
		final SoftwareEngineer engineer = employeeRep.getSoftwareEngineerStateRepository().get("Alice");

		// The dialog is modal, so this returns once the player has pressed OK or Cancel.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The frame is shown so that the dialog has a visible owner window.
				JFrame frame = new JFrame("Selvafen example");
				frame.setSize(400, 300);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
				new ChooseRoleToPlayDialog(frame, roles, engineer, action, "Risk Analysis", new RuleExecutor());
				// The dialog is modal, so by this point it has closed and the owner frame is no
				// longer needed.
				frame.dispose();
			}
		});
		System.out.println("Participants: " + names(action.getAllParticipants()));
		System.out.println("Alice's overhead text: " + engineer.getOverheadText());

		// Parser is made inactive before cloning so that the clone carries an inactive
		// participant, whose flag should survive the refetch.
		action.setModuleInactive(artifactRep.getModuleStateRepository().get("Parser"));
		// The clone is expected to get its own participant tables, so refetching it should leave
		// the original's objects in place.
		RiskAnalysisAction copy = (RiskAnalysisAction) action.clone();
		ArtifactStateRepository artifactRep2 = new ArtifactStateRepository();
		EmployeeStateRepository employeeRep2 = new EmployeeStateRepository();
		ProjectStateRepository projectRep2 = new ProjectStateRepository();
		// This second state holds objects with the same names as the first but new identities.
		Vector<SSObject> second = fill(artifactRep2, employeeRep2, projectRep2);
		// The customer and tool repositories passed here are empty new instances.
		copy.refetchParticipants(artifactRep2, new CustomerStateRepository(), employeeRep2, projectRep2, new ToolStateRepository());
		print("Clone after refetchParticipants from the second state:", copy, second);
		print("Original:", action, second);
	}

	/** Adds three engineers, two modules and one project to the repositories. */
	private static Vector<SSObject> fill(ArtifactStateRepository artifactRep, EmployeeStateRepository employeeRep, ProjectStateRepository projectRep) {
		Vector<SSObject> all = new Vector<SSObject>();
		for (String name : new String[] {"Alice", "Bob", "Carol"}) {
			SoftwareEngineer engineer = new SoftwareEngineer(name);
			employeeRep.getSoftwareEngineerStateRepository().add(engineer);
			all.add(engineer);
		}
		for (String name : new String[] {"Parser", "CodeGenerator"}) {
			Module module = new Module(name);
			artifactRep.getModuleStateRepository().add(module);
			all.add(module);
		}
		SEProject project = new SEProject("Compiler");
		projectRep.getSEProjectStateRepository().add(project);
		all.add(project);
		return all;
	}

	/** Prints each participant of the action, the state it belongs to and its flag. */
	private static void print(String title, RiskAnalysisAction act, Vector<SSObject> second) {
		System.out.println(title);
		Vector<SSObject> active = act.getAllActiveParticipants();
		for (SSObject p : act.getAllParticipants()) {
			// SSObject has no equals of its own, so contains compares by identity. That is how an
			// object of the second state is told apart from the same-named one of the first.
			System.out.println("  " + name(p) + ": " + (second.contains(p) ? "second" : "first")
					+ " state, " + (active.contains(p) ? "active" : "inactive"));
		}
	}

	private static Vector<String> names(Vector<SSObject> participants) {
		Vector<String> names = new Vector<String>();
		for (SSObject p : participants) {
			names.add(name(p));
		}
		return names;
	}

	private static String name(SSObject o) {
		// Every other SSObject falls through to the SEProject cast, so only the three kinds that
		// fill creates can be named.
		if (o instanceof SoftwareEngineer) {
			return ((SoftwareEngineer) o).getName();
		}
		if (o instanceof Module) {
			return ((Module) o).getName();
		}
		return ((SEProject) o).getName();
	}
}
