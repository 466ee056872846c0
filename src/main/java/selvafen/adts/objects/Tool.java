package selvafen.adts.objects;

/**
 * A tool of the simulation.
 */
public abstract class Tool extends SSObject {

}
