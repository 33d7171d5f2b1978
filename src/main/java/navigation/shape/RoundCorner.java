package navigation.shape;

import common.CornerTreatment;

/**
 * A quarter circle of radius size * interpolation, drawn from (0, radius) to (radius, 0).
 */
public class RoundCorner extends CornerTreatment {

    public RoundCorner() {
        super();
    }

    @Override
    public void getCornerPath(CurvePath path, float interpolation, float size) {
        float radius = size * interpolation;
        // For example, size 8 at interpolation 0.5 gives radius 4, an arc from (0, 4) to (4, 0).
        path.reset(radius, 180.0F, 90.0F);
        path.addArc(0.0F, 0.0F, 2.0F * radius, 2.0F * radius, 180.0F, 90.0F);
    }
}
