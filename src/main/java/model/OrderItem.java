package model;

/**
 * One of the user's own posts on the profile, filled by ProfileResponseHandler.
 */
public final class OrderItem {
    public String userName, watermark, userVerified, image, userPhoto, status, uploadTime, createdAt;
    /**
     * amount starts at 0 and every String field starts null until filled.
     */
    public int amount;
    /** Blur radius (pixels) for an approved post's image; the reply carries none. */
    public float blurRadius = 25f;

    public OrderItem() {
    }
}
