package B;

/**
 * Static helpers only; the private constructor below keeps it from being instantiated.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Joins two strings, a first.
     */
    public static String j(String a, String b) {
        // A null argument is joined as the four letters "null".
        return a + b;
    }
}
