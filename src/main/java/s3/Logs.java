package s3;

/**
 * The builder shared by main-thread code to compose cache keys and log lines (Picasso
 * Utils.MAIN_THREAD_KEY_BUILDER); only the main thread may use it.
 */
public final class Logs {
    /**
     * StringBuilder is not thread-safe, hence the main-thread-only rule.
     */
    public static final StringBuilder sharedBuilder = new StringBuilder();

    private Logs() {
    }
}
