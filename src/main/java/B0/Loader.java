package B0;

import android.content.Context;

/**
 * A loader bound to the application context; kind tells what it loads.
 */
public class Loader {
    public final Context context;
    public final int kind;

    /**
     * A null context throws NullPointerException, because getApplicationContext is called on it.
     */
    public Loader(Context context, int kind) {
        // The application context, so the loader never keeps an activity alive.
        this.context = context.getApplicationContext();
        this.kind = kind;
    }
}
