package ranges;

import java.util.Iterator;

/**
 * Ints from first towards last in steps of step. last is moved back onto the last value reachable
 * in whole steps, so the iterator meets it exactly.
 */
public class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Negating MIN_VALUE overflows back to itself, which would break the -step below.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = first;
        this.step = step;
        if (step > 0) {
            // Example: first 1, last 10, step 4 gives (2 - 1) mod 4 = 1, so last is 9 and the
            // values are 1, 5, 9.
            this.last = first >= last ? last : last - differenceModulo(last, first, step);
        } else {
            this.last = first <= last ? last : last + differenceModulo(first, last, -step);
        }
    }

    /**
     * (a - b) mod c kept in 0..c-1, without computing a - b itself.
     */
    private static int differenceModulo(int a, int b, int c) {
        return Math.floorMod(Math.floorMod(a, c) - Math.floorMod(b, c), c);
    }

    public boolean isEmpty() {
        // Empty when last lies before first in the step's direction.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
