/*
 * Outline helper whose clip decision is simply clipEnabled. Its constructor installs a
 * ShapeOutlineProvider, built with 2 and this helper, on the given view, so the helper belongs to
 * that view.
 */
package navigation.shape;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import outline.ShapeOutlineProvider;

public final class PlainClipHelper extends ClipOutlineHelper {
    public PlainClipHelper(final NavigationView navigationView) {
        installOutlineProvider(navigationView);
    }

    @Override
    public final void applyToView(NavigationView navigationView) {
        // The view's clip-to-outline flag is set from shouldClipToOutline. A true result then
        // redraws the whole view, while false only asks for the outline to be recomputed.
        navigationView.setClipToOutline(!shouldClipToOutline());
        if (shouldClipToOutline())
            navigationView.invalidate();
        else
            navigationView.invalidateOutline();
    }

    @Override
    public final boolean shouldClipToOutline() {
        return clipEnabled;
    }

    private void installOutlineProvider(final View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(2, this));
    }

}
