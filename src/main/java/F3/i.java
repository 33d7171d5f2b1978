package F3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class i {
    private i() {
    }

    /**
     * A list copy of the collection, in its iteration order (Kotlin toList).
     */
    public static List U(Collection collection) {
        return new ArrayList(collection);
    }
}
