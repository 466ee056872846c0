package selvafen.logic;

/**
 * The RuleExecutor class carries out the simulation's rules; the dialogs hold
 * it for the game's main window.
 */
public class RuleExecutor {

}
