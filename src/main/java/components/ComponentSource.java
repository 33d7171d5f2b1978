package components;

/**
 * Looks up the instance bound under a key, or null when none is bound (Firebase
 * ComponentContainer).
 */
public interface ComponentSource {
    /**
     * Callers must handle null: an unbound key gives null, not an exception.
     */
    Object get(QualifiedKey key);
}
