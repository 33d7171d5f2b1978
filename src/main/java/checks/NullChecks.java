package checks;

/**
 * Null checks that fail with a NullPointerException naming what was null (Guava Preconditions,
 * Kotlin Intrinsics).
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            // message is thrown exactly as given.
            throw new NullPointerException(message);
        }
    }

    /**
     * expression is the source text of the call whose result was null.
     */
    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            // For example, the expression "getIntent()" gives the message "getIntent() must not be
            // null".
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
