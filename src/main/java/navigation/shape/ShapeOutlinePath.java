/*
 * Builds a closed Path for a ShapeModel inside a rectangle, visiting the four corners clockwise
 * from top-right. The first loop has each corner treatment draw its curve at the corner's size. It
 * places the curve with a matrix translated to that bounds corner and rotated by 90 degrees times
 * the next index. A second matrix sits at the curve's end. The second loop appends each corner
 * curve and then a straight line to the next corner's start, optionally saving every piece into a
 * PathMask. Lines that overlap a corner curve go into a separate path that is unioned in at the
 * end. Scratch fields are reused on every call, so one instance serves one call at a time.
 */
package navigation.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import common.CornerTreatment;

import app.network.FragmentHolder;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapeOutlinePath {
    /**
     * Slots 0 to 3 are top-right, bottom-right, bottom-left and top-left. Each holds the
     * treatment's curve, its placement matrix, and the matrix at the curve's end where the
     * connecting line starts.
     */
    public final CurvePath[] edgeCurves = new CurvePath[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    public final CurvePath cornerCurve = new CurvePath();
    public final float[] mappedPoints = new float[2];
    public final float[] tempPoints = new float[2];
    public final Path cornerPath = new Path();
    public final Path intersectPath = new Path();
    /**
     * The constructor always sets this to true, so the overlap test below always runs.
     */
    public final boolean edgeClipEnabled;

    public ShapeOutlinePath() {
        edgeClipEnabled = true;
        for (int i = 0; i < 4; i++) {
            edgeCurves[i] = new CurvePath();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    public final void appendShapePath(ShapeModel shapeAppearance,
                          float progress,
                          RectF bounds,
                          FragmentHolder mask,
                          Path shapePathToAppend) {

        // The output is rewound rather than appended to. boundsPath holds the rectangle used later
        // for the DIFFERENCE step.
        shapePathToAppend.rewind();
        edgePath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            // Index i selects the corner size and treatment with the same mapping as the position
            // chosen below.
            CornerSize corner = getCorner(i, shapeAppearance);
            CornerTreatment edge = getEdge(i, shapeAppearance);
            CurvePath edgeCurve = edgeCurves[i];
            float size = corner.getSize(bounds);
            edge.getCornerPath(edgeCurve, progress, size);

            int nextIndex = (i + 1) % 4;
            // The rotation is 90 times the next index: 90, 180, 270 and 0 degrees for i = 0 to 3,
            // e.g. i = 3 gives (3+1)%4 = 0.
            float startAngle = 90 * nextIndex;

            edgeMatrices[i].reset();
            PointF direction = tempPoint;
            // The nested tests pick the bounds corner: 1 bottom-right, 2 bottom-left, 3 top-left,
            // otherwise top-right.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        direction.set(bounds.right, bounds.top);
                    } else {
                        direction.set(bounds.left, bounds.top);
                    }
                } else {
                    direction.set(bounds.left, bounds.bottom);
                }
            } else {
                direction.set(bounds.right, bounds.bottom);
            }
            // Translating and then pre-rotating turns the curve about its own origin before moving
            // it onto the corner.
            edgeMatrices[i].setTranslate(direction.x, direction.y);
            edgeMatrices[i].preRotate(startAngle);
            CurvePath edge2 = edgeCurves[i];
            // The curve's end, mapped into view coordinates, becomes the origin of
            // cornerMatrices[i] with the same rotation, so the connecting line starts where the
            // corner ends.
            mappedPoints[0] = edge2.endX;
            mappedPoints[1] = edge2.endY;
            edgeMatrices[i].mapPoints(mappedPoints);
            cornerMatrices[i].reset();
            cornerMatrices[i].setTranslate(mappedPoints[0], mappedPoints[1]);
            cornerMatrices[i].preRotate(startAngle);
        }

        for (int i = 0; i < 4; i++) {
            CurvePath edge2 = edgeCurves[i];
            mappedPoints[0] = 0.0F;
            mappedPoints[1] = edge2.startY;
            edgeMatrices[i].mapPoints(mappedPoints);
            // The first corner's start opens the path with moveTo. Later corners join the previous
            // line with lineTo.
            if (i == 0) {
                shapePathToAppend.moveTo(mappedPoints[0], mappedPoints[1]);
            } else {
                shapePathToAppend.lineTo(mappedPoints[0], mappedPoints[1]);
            }
            edgeCurves[i].applyTo(edgeMatrices[i], shapePathToAppend);
            // With a mask, slot i in pending is cleared and a PathSegment is stored. It holds a
            // copied matrix and a copied operation list, so it survives the next reset of the
            // shared matrix and curve.
            if (mask != null) {
                CurvePath curve = edgeCurves[i];
                Matrix matrix = edgeMatrices[i];
                PathMask layer = (PathMask) mask.target;
                BitSet used = layer.pending;
                int index = i;
                used.set(index, false);
                curve.rotateTo(curve.endAngle);
                Matrix copy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(curve.operations);
                PathSegment data = new PathSegment(operations, copy);
                layer.edgeSegments[i] = data;
            }

            int nextIndex = (i + 1) % 4;
            CurvePath curve = edgeCurves[i];
            mappedPoints[0] = curve.endX;
            mappedPoints[1] = curve.endY;
            edgeMatrices[i].mapPoints(mappedPoints);
            CurvePath curve2 = edgeCurves[nextIndex];
            float[] tempPoints = this.tempPoints;
            tempPoints[0] = 0.0F;
            tempPoints[1] = curve2.startY;
            edgeMatrices[nextIndex].mapPoints(tempPoints);

            // gap is the distance from this corner's end to the next corner's start, minus 0.001
            // and floored at 0. For example, (100,16) to (100,84) gives 68, so the gap is 67.999.
            float distance = (float) Math.hypot(
                    mappedPoints[0] - tempPoints[0],
                    mappedPoints[1] - tempPoints[1]);
            float gap = Math.max(distance - 0.001F, 0.0F);

            CurvePath test = edgeCurves[i];
            mappedPoints[0] = test.endX;
            mappedPoints[1] = test.endY;
            edgeMatrices[i].mapPoints(mappedPoints);
            float cornerStart = Math.abs(
                    (i != 1 && i != 3)
                            ? bounds.centerY() - mappedPoints[1]
                            : bounds.centerX() - mappedPoints[0]);

            CurvePath cornerCurve = this.cornerCurve;

            float endAngle = 270.0F;
            // The connecting curve restarts at its origin at angle 270, and a line of length gap
            // is drawn along its x-axis. cornerMatrices[i] then turns that line onto the bounds
            // edge.
            cornerCurve.reset(0.0F, endAngle, 0.0F);

            float radius = gap;
            cornerCurve.lineTo(radius, 0.0F);
            Path cornerPath = this.cornerPath;
            cornerPath.reset();
            CurvePath drawCurve = this.cornerCurve;
            drawCurve.applyTo(cornerMatrices[i], cornerPath);

            // Segments overlapping a neighbouring edge are collected separately and merged at the end.
            if (edgeClipEnabled && (intersectsEdge(cornerPath, i) || intersectsEdge(cornerPath, nextIndex))) {
                // intersectsEdge replaces cornerPath with its intersection, so on overlap the line
                // is left out of the main path. Instead it is drawn as its own subpath in
                // edgePath, and the next corner's lineTo closes the gap in the main outline.
                cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);
                mappedPoints[0] = 0.0F;
                mappedPoints[1] = drawCurve.startY;
                cornerMatrices[i].mapPoints(mappedPoints);
                edgePath.moveTo(mappedPoints[0], mappedPoints[1]);
                drawCurve.applyTo(cornerMatrices[i], edgePath);
            } else {
                // Without overlap, the line is appended straight to the output.
                drawCurve.applyTo(cornerMatrices[i], shapePathToAppend);
            }

            // Connecting lines use mask slots i + 4, after the four corner slots.
            if (mask != null) {
                Matrix matrix = cornerMatrices[i];
                PathMask maskBuilder = (PathMask) mask.target;
                maskBuilder.pending.set(i + 4, false);
                drawCurve.rotateTo(drawCurve.endAngle);
                Matrix copy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(drawCurve.operations);
                PathSegment data = new PathSegment(operations, copy);
                maskBuilder.cornerSegments[i] = data;
            }
        }

        // Both paths are closed. edgePath is unioned in only when it holds a line, so a shape
        // without overlaps skips the path operation.
        shapePathToAppend.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            shapePathToAppend.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Index 0, and any index outside 1 to 3, falls to top-right.
     */
    private CornerSize getCorner(int index, ShapeModel shapeAppearance) {
        switch (index) {
            default:
                return shapeAppearance.topRightSize;
            case 1:
                return shapeAppearance.bottomRightSize;
            case 2:
                return shapeAppearance.bottomLeftSize;
            case 3:
                return shapeAppearance.topLeftSize;
        }
    }

    /**
     * Same index mapping as getCorner, so a corner's size and treatment always come from the same
     * position.
     */
    private CornerTreatment getEdge(int index, ShapeModel shapeAppearance) {
        switch (index) {
            default:
                return shapeAppearance.topRightCorner;
            case 1:
                return shapeAppearance.bottomRightCorner;
            case 2:
                return shapeAppearance.bottomLeftCorner;
            case 3:
                return shapeAppearance.topLeftCorner;
        }
    }

    /**
     * Draws the curve at slot index into intersectPath and intersects path with it. Path.op
     * changes the receiver, so the caller's path becomes that intersection. The result is true
     * when the intersection has a non-empty bounding box.
     */
    public final boolean intersectsEdge(Path path, int index) {
        Path intersectPath = this.intersectPath;
        intersectPath.reset();
        CurvePath edgeCurve = edgeCurves[index];
        Matrix transform = edgeMatrices[index];
        edgeCurve.applyTo(transform, intersectPath);

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        intersectPath.computeBounds(bounds, true);
        path.op(intersectPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        if (!bounds.isEmpty()) {
            return true;
        }
        return bounds.width() > 1.0F && bounds.height() > 1.0F;
    }
}
