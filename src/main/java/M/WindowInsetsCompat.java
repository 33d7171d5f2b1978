package M;

import java.util.Objects;

/**
 * The system-window insets handed to a coordinator layout: the four sizes and impl, which says
 * whether they are consumed. Two insets are equal when all of these are.
 */
public class WindowInsetsCompat {
    public final int left, top, right, bottom;
    public final InsetsImpl impl;

    public WindowInsetsCompat(int left, int top, int right, int bottom, boolean consumed) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Each insets gets its own impl, and equals compares impls by value, not identity.
        this.impl = new InsetsImpl(consumed);
    }

    public int getTopInset() {
        return top;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat other = (WindowInsetsCompat) o;
        return left == other.left && top == other.top && right == other.right
                && bottom == other.bottom && impl.equals(other.impl);
    }

    @Override
    public int hashCode() {
        // impl adds its own hash, 1 or 0, so equal insets always hash equally.
        return Objects.hash(left, top, right, bottom, impl);
    }
}
