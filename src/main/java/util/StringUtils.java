package util;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Returns d plus the span from b to a scaled by c; lerp calls it as (end, start, fraction,
     * start).
     */
    public static float interpolate(float a, float b, float c, float d) {
        // Example: a 10, b 2, c 0.5, d 2 gives (10 - 2) * 0.5 + 2 = 6.
        return (a - b) * c + d;
    }
}
