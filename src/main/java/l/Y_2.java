package l;

/**
 * Marker for a holder that may be handed to the AppCompat widgets as a callback; the callbacks
 * themselves are declared by the interfaces beside it.
 */
public interface Y_2 {
}
