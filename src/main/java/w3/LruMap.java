package w3;

import J.Builder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in access order that drops its least recently used entry once it holds more than
 * owner.kind entries.
 */
public class LruMap extends LinkedHashMap {
    public final Builder owner;

    public LruMap(Builder owner, int capacity) {
        // true selects access order, so get moves an entry to the newest end.
        super(capacity, 0.75f, true);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Checked after each put; capacity only sizes the table, and owner.kind sets the limit.
        return size() > owner.kind;
    }
}
