package selvafen.adts.objects;

/**
 * An artifact produced in the simulation, such as a module.
 */
public abstract class Artifact extends SSObject {

}
