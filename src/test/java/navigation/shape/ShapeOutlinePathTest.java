/*
 * Builds a shape with four round corners of size 10 and gives it to a bare ClipOutlineHelper over
 * 100 by 60 bounds. The test checks that the clip path spans exactly those bounds, that it comes
 * nearest to each bounds corner at an arc's middle, and that ShapeOutlineProvider fills a
 * non-empty outline from the helper.
 */
package navigation.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Outline;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import outline.ShapeOutlineProvider;

@RunWith(RobolectricTestRunner.class)
public class ShapeOutlinePathTest {

    @Test
    public void roundedCornersGiveARoundedClipPathAndOutline() {
        ShapeModel shape = new ShapeModel();
        // The size is 10 whatever the bounds are.
        CornerSize ten = bounds -> 10.0F;
        shape.topLeftSize = shape.topRightSize = shape.bottomLeftSize = shape.bottomRightSize = ten;
        shape.topLeftCorner = shape.topRightCorner = new RoundCorner();
        shape.bottomLeftCorner = shape.bottomRightCorner = new RoundCorner();
        // applyToView does nothing, so no real view is needed; clipping follows the helper's own
        // flag.
        ClipOutlineHelper helper = new ClipOutlineHelper() {
            @Override
            public void applyToView(NavigationView view) {
            }

            @Override
            public boolean shouldClipToOutline() {
                return clipEnabled;
            }
        };
        helper.shapeAppearance = shape;
        helper.bounds.set(0, 0, 100, 60);
        assertTrue(shape.fitsOutline(helper.bounds));

        helper.updateClipPath();
        RectF pathBounds = new RectF();
        // Passing true asks for exact bounds of the curves, not of their control points.
        helper.clipPath.computeBounds(pathBounds, true);
        assertEquals(0.0F, pathBounds.left, 0.01F);
        assertEquals(0.0F, pathBounds.top, 0.01F);
        assertEquals(100.0F, pathBounds.right, 0.01F);
        assertEquals(60.0F, pathBounds.bottom, 0.01F);
        // Every point of the outline keeps clear of the four corners of the bounds (a radius-10
        // arc passes 10 * (sqrt 2 - 1) = 4.14 from its corner), the
        // nearest point being the middle of an arc.
        float[] points = helper.clipPath.approximate(0.1F);
        // Path.approximate returns triples of (fraction, x, y), so the x and y of each point are
        // read at offsets 1 and 2.
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < points.length; i += 3) {
            float x = points[i + 1];
            float y = points[i + 2];
            for (float[] corner : new float[][] {{0, 0}, {100, 0}, {100, 60}, {0, 60}}) {
                nearest = Math.min(nearest, (float) Math.hypot(x - corner[0], y - corner[1]));
            }
        }
        // The 0.1 tolerance matches the approximation error allowed above.
        assertEquals(4.14F, nearest, 0.1F);

        Outline outline = new Outline();
        // No view is passed; the outline is built from the helper alone.
        new ShapeOutlineProvider(2, helper).getOutline(null, outline);
        assertFalse(outline.isEmpty());
    }
}
