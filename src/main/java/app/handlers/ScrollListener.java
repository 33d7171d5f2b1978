package app.handlers;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renredor.renredor.R;

/**
 * Scroll hook of the fragment lists (kind 1 DashboardFragment, 2 ProfileFragment): like
 * ScrollRefreshListener, pull-to-refresh of the host activity is enabled only while the list is at
 * its top. The refresh layout is looked up in the host activity and may be absent.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Fragment fragment;

    public ScrollListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            // A detached fragment has no activity, so the scroll is ignored.
            return;
        }
        // Looked up on every scroll, because the layout belongs to the activity, not the list.
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.swipeRefresh);
        if (refreshLayout != null) {
            // canScrollVertically(-1) is false only at the top, so refresh is enabled only there.
            refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        }
    }
}
