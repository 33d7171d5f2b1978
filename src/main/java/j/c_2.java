package j;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A theme wrapper that keeps its theme resource in a, so callers can tell which style it applies.
 */
public class c_2 extends ContextThemeWrapper {
    public int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        // a keeps the id given to the constructor; a later setTheme call does not change it.
        this.a = themeResId;
    }
}
