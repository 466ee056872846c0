package selvafen.state;

import java.util.Vector;

import selvafen.adts.objects.Tool;

/**
 * The ToolStateRepository class is used to store and modify the state of all
 * tools in the simulation.
 *
 */
public class ToolStateRepository implements Cloneable{
	
	/**
	 * Instantiate a new ToolStateRepository.
	 */
	public ToolStateRepository() {
		
	}

	public Object clone() {
		try {
		         // The class holds no fields, so this shallow copy needs no further copying.
		         return super.clone();
		    } catch (CloneNotSupportedException c) {
			System.out.println(c.getMessage());
		        return null;
		    }
	}
	
	
	/**
	 * Returns a Vector containing all the tools in the simulation.
	 *
	 * @return A Vector with all the tools in the simulation.
	 */
	public Vector<Tool> getAll() {
		// Each call builds a new empty Vector, so callers always get an empty list and changes to
		// it affect nothing here.
		Vector<Tool> all = new Vector<Tool>();
		return all;
	}
	
}
