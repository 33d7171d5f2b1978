/*
 * Closed int range over the inherited first and last bounds. Step plays no part in membership,
 * equality, hashing or text.
 */
package ranges;

public final class IntRange extends IntProgression {
    /**
     * Any range with first greater than last is empty; this one prints as 1..0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    public final boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // All empty ranges are equal whatever their bounds, which is why hashCode returns -1
            // for every empty range.
            if (isEmpty() && ((IntRange) obj).isEmpty()) {
                return true;
            }
            IntProgression intProgression = (IntRange) obj;
            if (this.first == intProgression.first && this.last == intProgression.last) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 2 * 31 + 5 = 67.
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
