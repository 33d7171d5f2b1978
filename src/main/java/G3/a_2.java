package G3;

import java.util.Comparator;

public final class a_2 {
    /**
     * Compares by natural order (compareTo).
     */
    public static final Comparator b = Comparator.naturalOrder();

    private a_2() {
    }
}
