/*
 * Presents a modal dialog that lets the user pick which role an employee plays in a given project
 * action, then records that choice. The constructor builds a three-row layout (prompt, combo box
 * of role names, OK/Cancel) and centers it over the owner frame. It then either shows the dialog
 * or, when only one role name is offered, assigns that role at once through onlyOneRole without
 * showing anything. On OK, actionPerformed matches the action's concrete type, sets the employee's
 * overhead text when the menu label matches that type's expected label, and adds the employee to
 * the action when the chosen role name matches. Both paths end by hiding and disposing the dialog.
 */
package selvafen.logic.dialogs;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import selvafen.adts.actions.Action;
import selvafen.adts.actions.DesignAction;
import selvafen.adts.actions.DifficultyAnalysisAction;
import selvafen.adts.actions.EvolveCodeAction;
import selvafen.adts.actions.ImplementationAction;
import selvafen.adts.actions.IntegrateAction;
import selvafen.adts.actions.RequirementsAction;
import selvafen.adts.actions.RiskAnalysisAction;
import selvafen.adts.actions.StartOverAction;
import selvafen.adts.actions.SubmitFinalAction;
import selvafen.adts.actions.SubmitMultipleAction;
import selvafen.adts.actions.SubmitOneAction;
import selvafen.adts.objects.Employee;
import selvafen.logic.RuleExecutor;

/**
 * This class provides a modal dialog to choose a role ("part") to play.
 */
public class ChooseRoleToPlayDialog extends JDialog implements ActionListener{
	/**
	 * The caller passes the role names to offer, the employee being assigned, the action to join
	 * and the menu label that triggered it; these are kept in fields because the button handler
	 * runs later. Because the dialog is modal, the setVisible call at the end blocks until OK or
	 * Cancel closes it, so any assignment is done by the time the constructor returns.
	 */
	public ChooseRoleToPlayDialog(JFrame owner,Vector<String> partNames,Employee e,Action act,String menText,RuleExecutor re){
		super(owner,true);
		gui=owner;
		emp=e;
		action=act;
		menuText=menText;
		ruleExec=re;
		setTitle("Choose Action Role");
		Box mainPane=Box.createVerticalBox();
		JPanel topPane=new JPanel();
		topPane.add(new JLabel("Choose role to play:"));
		JPanel middlePane=new JPanel();
		partNameList=new JComboBox<String>(partNames);
		middlePane.add(partNameList);
		JPanel bottomPane=new JPanel();
		okButton=new JButton("OK");
		okButton.addActionListener(this);
		bottomPane.add(okButton);
		cancelButton=new JButton("Cancel");
		cancelButton.addActionListener(this);
		bottomPane.add(cancelButton);
		mainPane.add(topPane);
		mainPane.add(middlePane);
		mainPane.add(bottomPane);
		setContentPane(mainPane);
		validate();
		// pack must run before the position is computed, since the centering below reads this
		// dialog's width and height.
		pack();
		repaint();
		toFront();
		// getLocationOnScreen needs the owner to be showing on screen. Centering example: an owner
		// at (100,50) sized 800x600 with a 200x100 dialog gives x = 100+400-100 = 400 and y =
		// 50+300-50 = 300.
		Point o=owner.getLocationOnScreen();
		Point p=new Point();
		p.setLocation((o.getX()+owner.getWidth()/2)-this.getWidth()/2,(o.getY()+owner.getHeight()/2)-this.getHeight()/2);
		setLocation(p);
		// With a single role there is nothing to choose, so it is applied directly and the dialog
		// never appears; any other count, including zero, shows the dialog.
		if(partNames.size()==1){
			onlyOneRole();
		}
		else{
			setVisible(true);
		}
	}
	public void actionPerformed(ActionEvent evt){
		Object source=evt.getSource();
		// Cancel closes the dialog without touching the employee or the action.
		if(source==cancelButton){
			this.setVisible(false);
			this.dispose();
		}
		else if(source==okButton){
			// The picked role decides whether the employee joins the action, while menuText only
			// decides the overhead text.
			String partName=(String)partNameList.getSelectedItem();
			// Each type check is a separate if, and within each the two tests are independent: for
			// a DesignAction with menuText "Design" and role "Designer", the text is set and
			// addDesigner runs, while any other role sets only the text.
			if(action instanceof DesignAction){
				if(menuText.equals("Design")){
					emp.setOverheadText("I'm working on the design document for this module");
				}
				if(partName.equals("Designer")){
					((DesignAction)action).addDesigner(emp);
				}
			}
			if(action instanceof DifficultyAnalysisAction){
				if(menuText.equals("Difficulty Analysis")){
					emp.setOverheadText("I'm analysing how difficult this module will be to complete!");
				}
				if(partName.equals("Analyser")){
					((DifficultyAnalysisAction)action).addAnalyser(emp);
				}
			}
			if(action instanceof EvolveCodeAction){
				if(menuText.equals("Evolve Code")){
					emp.setOverheadText("I'm evolving the code of this module");
				}
				if(partName.equals("Implementer")){
					((EvolveCodeAction)action).addImplementer(emp);
				}
			}
			if(action instanceof ImplementationAction){
				if(menuText.equals("Implement")){
					emp.setOverheadText("I'm implementing this module");
				}
				if(partName.equals("Implementer")){
					((ImplementationAction)action).addImplementer(emp);
				}
			}
			if(action instanceof IntegrateAction){
				if(menuText.equals("Integrate")){
					emp.setOverheadText("I'm integrating this module with the rest of the project");
				}
				if(partName.equals("Implementer")){
					((IntegrateAction)action).addImplementer(emp);
				}
			}
			if(action instanceof RequirementsAction){
				if(menuText.equals("Requirements")){
					emp.setOverheadText("I'm working on this module's requirements document!");
				}
				if(partName.equals("ReqEngineer")){
					((RequirementsAction)action).addReqEngineer(emp);
				}
			}
			if(action instanceof RiskAnalysisAction){
				if(menuText.equals("Risk Analysis")){
					emp.setOverheadText("I'm determining the risks of this module");
				}
				if(partName.equals("Analyser")){
					((RiskAnalysisAction)action).addAnalyser(emp);
				}
			}
			if(action instanceof StartOverAction){
				if(menuText.equals("Start over!")){
					emp.setOverheadText("We're starting over on this module");
				}
				if(partName.equals("SEngineer")){
					((StartOverAction)action).addSEngineer(emp);
				}
			}
			// SubmitFinalAction gets no overhead text, only the role assignment.
			if(action instanceof SubmitFinalAction){
				if(partName.equals("Implementer")){
					((SubmitFinalAction)action).addImplementer(emp);
				}
			}
			if(action instanceof SubmitMultipleAction){
				if(menuText.equals("Submit a multiple-module build")){
					emp.setOverheadText("I'm submitting the build to the customer!");
				}
				if(partName.equals("Implementer")){
					((SubmitMultipleAction)action).addImplementer(emp);
				}
			}
			if(action instanceof SubmitOneAction){
				if(menuText.equals("Submit module")){
					emp.setOverheadText("I'm submitting a single-module build to the customer!");
				}
				if(partName.equals("Implementer")){
					((SubmitOneAction)action).addImplementer(emp);
				}
			}
			// Closing here, after any assignment, ends the modal wait in the constructor.
			this.setVisible(false);
			this.dispose();
		}
	}
	/**
	 * Assigns the employee to the only available role without showing the dialog.
	 */
	private void onlyOneRole(){
		// The lone entry at index 0 is the role to apply.
		String partName=partNameList.getItemAt(0);
		// Same type-by-type matching as the OK handler, but written as an else-if chain, so at
		// most one branch runs.
		if(action instanceof DesignAction){
			if(menuText.equals("Design")){
				emp.setOverheadText("I'm working on the design document for this module");
			}
			if(partName.equals("Designer")){
				((DesignAction)action).addDesigner(emp);
			}
		}
		else if(action instanceof DifficultyAnalysisAction){
			if(menuText.equals("Difficulty Analysis")){
				emp.setOverheadText("I'm analysing how difficult this module will be to complete!");
			}
			if(partName.equals("Analyser")){
				((DifficultyAnalysisAction)action).addAnalyser(emp);
			}
		}
		else if(action instanceof EvolveCodeAction){
			if(menuText.equals("Evolve Code")){
				emp.setOverheadText("I'm evolving the code of this module");
			}
			if(partName.equals("Implementer")){
				((EvolveCodeAction)action).addImplementer(emp);
			}
		}
		else if(action instanceof ImplementationAction){
			if(menuText.equals("Implement")){
				emp.setOverheadText("I'm implementing this module");
			}
			if(partName.equals("Implementer")){
				((ImplementationAction)action).addImplementer(emp);
			}
		}
		else if(action instanceof IntegrateAction){
			if(menuText.equals("Integrate")){
				emp.setOverheadText("I'm integrating this module with the rest of the project");
			}
			if(partName.equals("Implementer")){
				((IntegrateAction)action).addImplementer(emp);
			}
		}
		else if(action instanceof RequirementsAction){
			if(menuText.equals("Requirements")){
				emp.setOverheadText("I'm working on this module's requirements document!");
			}
			if(partName.equals("ReqEngineer")){
				((RequirementsAction)action).addReqEngineer(emp);
			}
		}
		else if(action instanceof RiskAnalysisAction){
			if(menuText.equals("Risk Analysis")){
				emp.setOverheadText("I'm determining the risks of this module");
			}
			if(partName.equals("Analyser")){
				((RiskAnalysisAction)action).addAnalyser(emp);
			}
		}
		else if(action instanceof StartOverAction){
			if(menuText.equals("Start over!")){
				emp.setOverheadText("We're starting over on this module");
			}
			if(partName.equals("SEngineer")){
				((StartOverAction)action).addSEngineer(emp);
			}
		}
		else if(action instanceof SubmitFinalAction){
			if(partName.equals("Implementer")){
				((SubmitFinalAction)action).addImplementer(emp);
			}
		}
		else if(action instanceof SubmitMultipleAction){
			if(menuText.equals("Submit a multiple-module build")){
				emp.setOverheadText("I'm submitting the build to the customer!");
			}
			if(partName.equals("Implementer")){
				((SubmitMultipleAction)action).addImplementer(emp);
			}
		}
		else if(action instanceof SubmitOneAction){
			if(menuText.equals("Submit module")){
				emp.setOverheadText("I'm submitting a single-module build to the customer!");
			}
			if(partName.equals("Implementer")){
				((SubmitOneAction)action).addImplementer(emp);
			}
		}
		// dispose releases the window resources built in the constructor even though the dialog
		// was never shown.
		this.setVisible(false);
		this.dispose();
	}
	private JFrame gui;
	/**
	 * Employee whose overhead text and role membership are updated.
	 */
	private Employee emp;
	/**
	 * Action the employee joins; its concrete subclass picks which add method is called.
	 */
	private Action action;
	/**
	 * Label of the menu item that opened the dialog, compared against fixed strings to choose the
	 * overhead text.
	 */
	private String menuText;
	private RuleExecutor ruleExec;
	/**
	 * getSelectedItem returns Object, so the selected item is cast to String where it is read.
	 */
	private JComboBox<String> partNameList;
	/**
	 * Compared by reference against the event source to tell the two buttons apart.
	 */
	private JButton okButton,cancelButton;
}
