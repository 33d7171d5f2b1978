/*
 * An empty abstract subclass of TransientCallback that adds no members.
 */
package app.snackbar;

public abstract class BaseSnackbar extends TransientCallback {
}
