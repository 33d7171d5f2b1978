/*
 * Enables the SwipeRefreshLayout only while the watched view is scrolled to its top. A pull-down
 * gesture in the middle of the content then scrolls the content instead of starting a refresh.
 */
package app.handlers;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ScrollRefreshListener implements View.OnScrollChangeListener {
    
    public final SwipeRefreshLayout refreshLayout;

    public ScrollRefreshListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onScrollChange(View scrollView, int scrollX, int scrollY, int oldX, int oldY) {
        // Enable refresh only if at the very top (scrollY == 0)
        refreshLayout.setEnabled(scrollY == 0);
    }
}
