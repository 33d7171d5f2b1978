package s3;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A bitmap cache in memory that keeps at most maxBytes bytes of bitmaps, dropping the least
 * recently used first (Picasso LruCache).
 */
public class MemoryCache extends LruCache<String, Bitmap> {
    public MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Sizes are in bytes, so maxBytes bounds total bitmap memory, not the entry count.
        return bitmap.getByteCount();
    }
}
