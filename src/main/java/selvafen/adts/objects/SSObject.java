package selvafen.adts.objects;

/**
 * The SSObject class is the base of every object that can take part in an
 * action: employees, artifacts, projects and tools.
 */
public abstract class SSObject {

}
