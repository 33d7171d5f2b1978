package D3;

/**
 * Supplies an instance on demand (javax.inject.Provider).
 */
public interface a_2 {
    /**
     * Nothing is created until get is called, and the result is typed Object.
     */
    Object get();
}
