package app.handlers;

/**
 * Implemented by the activity that hosts the fragments (MainActivity); ProfileFragment requires it
 * when attached and casts it back to MainActivity.
 */
public interface MainCallbacks {
}
