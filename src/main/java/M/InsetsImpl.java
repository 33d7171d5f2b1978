package M;

/**
 * What the insets hold beyond their sizes: whether a view has consumed them.
 */
public class InsetsImpl {
    public final boolean consumed;

    public InsetsImpl(boolean consumed) {
        this.consumed = consumed;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public boolean equals(Object o) {
        // Only consumed decides equality, so hashCode keeps to 1 or 0 to stay consistent.
        return o instanceof InsetsImpl && ((InsetsImpl) o).consumed == consumed;
    }

    @Override
    public int hashCode() {
        return consumed ? 1 : 0;
    }
}
