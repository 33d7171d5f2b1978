package common;

import navigation.shape.CurvePath;

/**
 * Draws one corner of a shape into a CurvePath. The base draws nothing; subclasses draw their
 * corner.
 */
public class CornerTreatment {

    /**
     * The base adds nothing to the path, so only subclasses that override getCornerPath draw a
     * corner.
     */
    public CornerTreatment() {
    }

    /**
     * Draws the corner at the given size, scaled by interpolation (0 to 1).
     */
    public void getCornerPath(CurvePath path, float interpolation, float size) {
    }
}
