/*
 * Declares only a public no-argument constructor and no other members.
 */
package fed.model;

public class ModelFactory {

    public ModelFactory() {
    }

}
