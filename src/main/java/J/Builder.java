package J;

/**
 * Holds a least-recently-used cache: kind is the most entries it keeps, params the map itself
 * (a w3.LruMap).
 */
public class Builder {
    public int kind;
    /**
     * params is typed Object, so callers cast it back to the map.
     */
    public Object params;

    public Builder() {
    }
}
