package Q0;

/**
 * Supplies the values a factory is built on.
 */
public interface Provider {
}
