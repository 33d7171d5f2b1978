package app.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * The fields are assigned in TimelineAdapter.onCreateViewHolder right after inflation.
 */
public final class TimelineViewHolder extends BaseViewHolder {
    public TextView titleView, subtitleView, dateView;

    public ImageView iconView;

    public TimelineViewHolder(View itemView) {
        super(itemView);
    }
}
