/*
 * Holds the shape, bounds and flags that decide how a NavigationView is clipped, and rebuilds
 * clipPath from them. Subclasses decide whether to clip and apply that decision to the view.
 */
package navigation.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;

public abstract class ClipOutlineHelper {
    public boolean clipEnabled = false;
    public boolean shadowEnabled = false;
    public ShapeModel shapeAppearance;
    public RectF bounds = new RectF();

    public final Path clipPath = new Path();

    public abstract void applyToView(NavigationView view);

    public abstract boolean shouldClipToOutline();

    public final void updateClipPath() {
        RectF rect = bounds;
        // Rebuilds only when the bounds are not inverted and a shape is set; otherwise clipPath
        // keeps its previous contents. A zero-size rectangle still passes.
        if (!(rect.left <= rect.right && rect.top <= rect.bottom) || shapeAppearance == null) return;

            // Builds the whole shape, with progress 1.0 and no mask, into clipPath through the
            // shared builder.
            OutlinePathHolder.shared.appendShapePath(shapeAppearance, 1.0F, bounds, null, clipPath);
    }
}
