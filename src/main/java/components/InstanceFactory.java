package components;

/**
 * Builds a component's instance from the components it depends on (Firebase ComponentFactory).
 */
public interface InstanceFactory {
    /**
     * Dependencies are looked up from component through get, using their QualifiedKey.
     */
    Object create(ComponentSource component);
}
