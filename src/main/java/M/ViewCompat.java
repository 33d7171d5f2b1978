package M;

import java.util.WeakHashMap;

/**
 * Per-view values kept beside the views without holding them alive (AndroidX ViewCompat's
 * view map).
 */
public final class ViewCompat {
    /**
     * Not synchronized; an entry goes once its view is garbage collected.
     */
    public static final WeakHashMap tags = new WeakHashMap();

    private ViewCompat() {
    }
}
