/*
 * Walks an arithmetic progression of ints from first to last by step, boxing each value for the
 * Iterator interface.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.IteratorMarker;

public final class IntProgressionIterator implements Iterator, IteratorMarker {
    public final int end;
    public boolean hasNext;
    public int next;
    public final int step;

    /**
     * End is detected by equality, so last must be a value the steps land on. First 1, last 7,
     * step 3 yields 1, 4 and 7; then hasNext turns false, and a further call throws.
     */
    public final int nextInt() {
        int value = this.next;
        if (value != this.end) {
            this.next = this.step + value;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean nonEmpty = false;
        // The iterator is non-empty when the step points toward last. An empty one parks next at
        // last with hasNext false, so its first nextInt throws.
        if (step > 0 ? first <= last : first >= last) {
            nonEmpty = true;
        }
        this.hasNext = nonEmpty;
        this.next = nonEmpty ? first : last;
    }
}
