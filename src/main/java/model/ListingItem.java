package model;

import java.util.ArrayList;

/**
 * One dashboard listing (a sold-photo post), filled by DashboardResponseHandler from the "data"
 * entries.
 */
public final class ListingItem {
    public String userName, watermark, userPhoto;
    /**
     * Starts as "unverified" until set; images stays null until filled.
     */
    public String userVerified = "unverified";
    public ArrayList<String> images;
    /** Blur radius (pixels) for the listing previews; the reply carries none. */
    public float blurRadius = 25f;

    public ListingItem() {
    }
}
