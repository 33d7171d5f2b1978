package navigation.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A piece of outline in its own coordinates, starting at (0, startY): a list of line and arc
 * operations replayed into a Path through a matrix. The angles are the direction the shadow
 * faces.
 */
public class CurvePath {
    public float startY;
    public float endX;
    /**
     * endX and endY track where the last operation left the pen, in local coordinates.
     */
    public float endY;
    public float currentAngle;
    public float endAngle;
    public final ArrayList<Operation> operations = new ArrayList<>();

    public CurvePath() {
    }

    public void reset(float startY, float startAngle, float sweepAngle) {
        this.startY = startY;
        this.endX = 0.0F;
        this.endY = startY;
        this.currentAngle = startAngle;
        // % keeps the end angle below 360: a start of 180 with a sweep of 270 gives 90.
        this.endAngle = (startAngle + sweepAngle) % 360.0F;
        // Clearing drops the operations of the previous use, so one instance can be reused.
        operations.clear();
    }

    public void lineTo(float x, float y) {
        // A line leaves oval null, which is how applyToPath tells a line from an arc.
        operations.add(new Operation(null, x, y, 0.0F, 0.0F));
        endX = x;
        endY = y;
    }

    /**
     * An arc of the oval in left/top/right/bottom, as Path.arcTo draws it.
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        RectF oval = new RectF(left, top, right, bottom);
        operations.add(new Operation(oval, 0.0F, 0.0F, startAngle, sweepAngle));
        // The end point lies on the oval: for oval 0,0,20,20 with start 180 and sweep 90, it ends
        // at (10, 0).
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = oval.centerX() + oval.width() / 2.0F * (float) Math.cos(end);
        endY = oval.centerY() + oval.height() / 2.0F * (float) Math.sin(end);
    }

    /**
     * Records the angle the shadow faces from here on.
     */
    public void rotateTo(float angle) {
        // Only the angle changes; no operation is added, so the path itself is unaffected.
        currentAngle = angle;
    }

    public void applyTo(Matrix transform, Path path) {
        for (Operation operation : operations) {
            operation.applyToPath(transform, path);
        }
    }

    /**
     * A line to (x, y), or, when oval is set, an arc of it.
     */
    public static final class Operation {
        public final RectF oval;
        public final float x;
        public final float y;
        public final float startAngle;
        public final float sweepAngle;

        public Operation(RectF oval, float x, float y, float startAngle, float sweepAngle) {
            this.oval = oval;
            this.x = x;
            this.y = y;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        /**
         * The path is taken into local coordinates, extended, and taken back.
         */
        public void applyToPath(Matrix transform, Path path) {
            Matrix inverse = new Matrix();
            transform.invert(inverse);
            // Maps the path back into local coordinates so it lines up with the stored, unplaced
            // points.
            path.transform(inverse);
            if (oval == null) {
                path.lineTo(x, y);
            } else {
                // false joins the arc to the current point with a line instead of starting a new
                // contour.
                path.arcTo(oval, startAngle, sweepAngle, false);
            }
            // Mapping forward again leaves the whole path in placed coordinates for the next
            // operation.
            path.transform(transform);
        }
    }
}
