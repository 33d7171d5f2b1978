package O3;

/**
 * Null checks of parameters (Kotlin Intrinsics).
 */
public final class c_2 {
    private c_2() {
    }

    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void f(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }
}
