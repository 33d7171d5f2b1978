package navigation.shape;

import android.graphics.RectF;

/**
 * The size of one corner for the given bounds.
 */
public interface CornerSize {
    /**
     * A size may depend on the bounds, so compare sizes only for the same bounds.
     */
    float getSize(RectF bounds);
}
