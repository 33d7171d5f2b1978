package B0;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A builder of string settings; a holds them in the order they were set.
 */
public class v_2 {
    /**
     * Setting a key again keeps its first position but takes the new value.
     */
    public final Map a = new LinkedHashMap();
}
