package M;

import android.view.View;

/**
 * Told of the insets a view receives; returns the insets left for the rest of the tree.
 */
public interface InsetsListener {
    /**
     * May return the same insets unchanged when the view takes none.
     */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
