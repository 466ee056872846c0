package selvafen.state;

/**
 * The CustomerStateRepository class is used to store the state of all
 * customers in the simulation.
 */
public class CustomerStateRepository {

}
