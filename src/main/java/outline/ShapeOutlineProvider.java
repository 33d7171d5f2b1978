package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import navigation.shape.ClipOutlineHelper;
import navigation.shape.ShapeClipHelper;

/**
 * The outline of a clip helper's shape: kind 1 (ShapeClipHelper) a round rect of the bounds with
 * the shadow offset as radius, kind 2 (PlainClipHelper) the clip path.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final int kind;
    public final ClipOutlineHelper helper;

    public ShapeOutlineProvider(int kind, ClipOutlineHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (kind) {
            case 1:
                // Kind 1 assumes a ShapeClipHelper; any other helper throws ClassCastException
                // here.
                ShapeClipHelper shapeHelper = (ShapeClipHelper) helper;
                // With no shape or empty bounds, the outline is left untouched.
                if (shapeHelper.shapeAppearance != null && !shapeHelper.bounds.isEmpty()) {
                    // The bounds are truncated to ints, so a left edge of 10.7 becomes 10.
                    outline.setRoundRect((int) shapeHelper.bounds.left, (int) shapeHelper.bounds.top,
                            (int) shapeHelper.bounds.right, (int) shapeHelper.bounds.bottom,
                            shapeHelper.shadowOffset);
                }
                return;
            // Every kind other than 1 uses the clip path; an empty path sets nothing.
            default:
                if (!helper.clipPath.isEmpty()) {
                    outline.setPath(helper.clipPath);
                }
        }
    }
}
