package z;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A coordinator layout whose insets state is public: mLastInsets, the insets last applied, and
 * mDrawStatusBarBackground, whether it draws behind the status bar (the AndroidX fields are
 * private). Its children carry z.LayoutParams.
 */
public class CoordinatorLayout extends FrameLayout {
    public M.WindowInsetsCompat mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These overrides keep every child on z.LayoutParams, so casting a child's params to that type
     * holds.
     */
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new z.LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the whole layout.
        return new z.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new z.LayoutParams(source);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Any other params type is rebuilt through the source overload when the child is added.
        return params instanceof z.LayoutParams;
    }
}
