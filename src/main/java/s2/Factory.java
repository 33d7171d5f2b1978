package s2;

/**
 * Makes a new object on each call.
 */
public interface Factory {
    /**
     * Each call is expected to return a new instance, not a cached one.
     */
    Object create();
}
