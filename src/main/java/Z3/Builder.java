package Z3;

/**
 * Collects the settings of an HTTP client (OkHttpClient.Builder); cache is its disk cache, or
 * null for none.
 */
public class Builder {
    /**
     * The constructor leaves this null, so a client from an untouched builder caches nothing.
     */
    public DiskCache cache;

    public Builder() {
    }
}
