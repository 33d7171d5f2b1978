package navigation.shape;

import android.graphics.RectF;

import common.CornerTreatment;

/**
 * A shape's four corner sizes and treatments.
 */
public class ShapeModel {
    public CornerSize topLeftSize;
    public CornerSize topRightSize;
    public CornerSize bottomLeftSize;
    public CornerSize bottomRightSize;
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerTreatment bottomRightCorner;

    /**
     * True when the shape is a round rectangle at these bounds: four round corners of one size,
     * so a plain round-rect outline fits it.
     */
    public boolean fitsOutline(RectF bounds) {
        // The size is read from the top left corner; the other three must equal it exactly as
        // floats.
        float size = topLeftSize.getSize(bounds);
        // A subclass of RoundCorner also passes these instanceof tests.
        return topLeftCorner instanceof RoundCorner && topRightCorner instanceof RoundCorner
                && bottomLeftCorner instanceof RoundCorner && bottomRightCorner instanceof RoundCorner
                && topRightSize.getSize(bounds) == size && bottomLeftSize.getSize(bounds) == size
                && bottomRightSize.getSize(bounds) == size;
    }
}
