/*
 * Outline helper that works out whether the current shape can serve directly as the view outline,
 * and stores the answer in shadowApplied. The shape qualifies if it fits the bounds as they are.
 * It also qualifies if all four corners are RoundCorner and only one side is rounded, after the
 * bounds are widened by that radius. shouldClipToOutline is true when neither case holds or
 * clipEnabled is set, and the view's clip flag and invalidation follow that answer.
 */
package navigation.shape;

import android.graphics.RectF;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import outline.ShapeOutlineProvider;

public final class ShapeClipHelper extends ClipOutlineHelper {

    /**
     * Set on each applyToView: by default the topRightSize for the current bounds, or the radius
     * used when the bounds are widened.
     */
    public float shadowOffset = 0.0F;
    public boolean shadowApplied = false;


    public ShapeClipHelper(final NavigationView navigationView) {
        installOutlineProvider(navigationView);
    }

    @Override
    public final void applyToView(NavigationView navigationView) {
        // With no shape the offset is 0.
        shadowOffset = (shapeAppearance != null && bounds != null) ? shapeAppearance.topRightSize.getSize(bounds) : 0F;

        // If the shape fits the current bounds, nothing below is adjusted.
        shadowApplied = !bounds.isEmpty() && shapeAppearance != null && shapeAppearance.fitsOutline(bounds);
        if(!shadowApplied) {
            // A one-sided rounding is tried only with shadowEnabled and only when all four corner
            // treatments are RoundCorner.
            if(!bounds.isEmpty() && shapeAppearance != null && shadowEnabled && !shapeAppearance.fitsOutline(bounds)) {
                final ShapeModel shape = shapeAppearance;
                if(shape.topLeftCorner instanceof RoundCorner && shape.topRightCorner instanceof RoundCorner && shape.bottomLeftCorner instanceof RoundCorner && shape.bottomRightCorner instanceof RoundCorner) {
                    final RectF rect = bounds;
                    // Each local reads a different size than its name suggests: topLeft reads
                    // topLeftSize, bottomLeft reads topRightSize, bottomRight reads bottomLeftSize
                    // and topRight reads bottomRightSize. The four cases test these locals.
                    float topLeft = shape.topLeftSize.getSize(rect);
                    float bottomLeft = shapeAppearance.topRightSize.getSize(bounds);
                    float bottomRight = shapeAppearance.bottomLeftSize.getSize(bounds);
                    float topRight = shapeAppearance.bottomRightSize.getSize(bounds);
                    // When only one side is rounded, the bounds are widened by the radius on the opposite side.
                    if(topLeft == 0.0F && bottomRight == 0.0F && bottomLeft == topRight) {
                        // rect is the bounds field itself, so the widening stays after this call.
                        // Example: topLeft and bottomRight are 0 and both other sizes are 16, so
                        // with left 0 the left edge moves to -16 and the offset becomes 16.
                        rect.set(rect.left - bottomLeft, rect.top, rect.right, rect.bottom);
                        shadowOffset = bottomLeft;
                        shadowApplied = true;
                    } else if(topLeft == 0.0F && bottomLeft == 0.0F && bottomRight == topRight) {
                        // Second case: topLeft and bottomLeft are 0 and the other two match, so
                        // the top edge moves up by that size.
                        rect.set(rect.left, rect.top - bottomRight, rect.right, rect.bottom);
                        shadowOffset = bottomRight;
                        shadowApplied = true;
                    } else if(bottomLeft == 0.0F && topRight == 0.0F && topLeft == bottomRight) {
                        // Third case: bottomLeft and topRight are 0 and the other two match, so
                        // the right edge grows by topLeft.
                        rect.set(rect.left, rect.top, rect.right + topLeft, rect.bottom);
                        shadowOffset = topLeft;
                        shadowApplied = true;
                    } else if(bottomRight == 0.0F && topRight == 0.0F && topLeft == bottomLeft) {
                        // Fourth case: bottomRight and topRight are 0 and the other two match, so
                        // the bottom edge grows by topLeft.
                        rect.set(rect.left, rect.top, rect.right, rect.bottom + topLeft);
                        shadowOffset = topLeft;
                        shadowApplied = true;
                    }
                }
            }
        }
        // A true shouldClipToOutline redraws the whole view; false only asks for the outline to be
        // recomputed.
        navigationView.setClipToOutline(!shouldClipToOutline());
        if (shouldClipToOutline())
            navigationView.invalidate();
        else
            navigationView.invalidateOutline();
    }

    @Override
    public final boolean shouldClipToOutline() {
        // True when no outline fit was found, or when clipping is forced by clipEnabled.
        return !shadowApplied || clipEnabled;
    }


    private void installOutlineProvider(final View view) {
        // Installs a ShapeOutlineProvider built with 1 and this helper on the view.
        view.setOutlineProvider(new ShapeOutlineProvider(1, this));
    }

}
