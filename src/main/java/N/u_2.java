package N;

import android.view.View;

/**
 * An accessibility action's command: e performs it on the view and says whether it was handled.
 */
public interface u_2 {
    /**
     * False tells the caller the action was not handled on this view.
     */
    boolean e(View view);
}
