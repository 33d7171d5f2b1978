package Z3;

import java.io.File;

/**
 * An HTTP response cache on disk (OkHttp Cache): its directory and the most bytes it may use.
 */
public class DiskCache {
    public final File directory;
    /**
     * Counted in bytes and stored without a range check.
     */
    public final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
