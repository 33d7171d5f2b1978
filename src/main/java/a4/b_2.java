package a4;

import java.util.Comparator;

public final class b_2 {
    private b_2() {
    }

    /**
     * True when some name of a equals some name of b under the comparator; an empty or null array
     * shares nothing.
     */
    public static boolean h(String[] a, String[] b, Comparator comparator) {
        if (a == null || a.length == 0 || b == null || b.length == 0) {
            return false;
        }
        // The cost grows with the product of the two lengths, and the search stops at the first
        // match; e.g. with l_2.b, "TLS_X" matches "SSL_X".
        for (String first : a) {
            for (String second : b) {
                if (comparator.compare(first, second) == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
