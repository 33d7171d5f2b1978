package colors;

import androidx.core.graphics.ColorUtils;

public final class ColorHelper {
    private ColorHelper() {
    }

    /**
     * The colour with its alpha replaced by alpha (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        // For example, alpha 128 turns 0xFFFF0000 into 0x80FF0000.
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
