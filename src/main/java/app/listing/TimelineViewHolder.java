/*
 * Holds the text and icon views of a timeline row; TimelineAdapter.onCreateViewHolder assigns
 * them, since the constructor only passes itemView up.
 */
package app.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TimelineViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView, subtitleView, dateView;

    public ImageView iconView;

    public TimelineViewHolder(View itemView) {
        super(itemView);
    }
}
