package model;

import java.util.Map;

/**
 * One history entry (deposit, withdraw, purchase...), filled by FragmentHolder kind 28.
 */
public final class RequestItem {
    public int id;
    /** The "history_type" of the entry. */
    public String type, amount, status, createdAt;
    /**
     * details stays null until filled; it does not start as an empty map.
     */
    public Map<String, String> details;

    public RequestItem() {
    }
}
