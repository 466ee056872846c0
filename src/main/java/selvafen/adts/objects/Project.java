package selvafen.adts.objects;

/**
 * A project of the simulation.
 */
public abstract class Project extends SSObject {

}
