package Z3;

/**
 * An HTTP client made from a builder's settings (OkHttpClient); later changes to the builder do
 * not reach it.
 */
public class Client {
    public final DiskCache cache;

    public Client(Builder builder) {
        // Only the reference is copied; builder and client share the same DiskCache.
        this.cache = builder.cache;
    }
}
