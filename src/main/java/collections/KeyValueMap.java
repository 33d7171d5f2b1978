package collections;

import java.util.LinkedHashMap;

/**
 * A key-value map compared and hashed by content, printed in insertion order (ArrayMap).
 */
public final class KeyValueMap extends LinkedHashMap {
}
