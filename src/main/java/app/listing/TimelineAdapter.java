/*
 * Shows timeline entries from TimelineItem objects, each with a title, body, time and an optional
 * icon loaded by Glide. getItemViewType marks each row as first, last, only or middle, and
 * onCreateViewHolder passes that type to TimelineView.initLine, so rows at different positions
 * never share a holder. Binding then only sets the text and the icon.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.vipulasri.timelineview.TimelineView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import model.TimelineItem;

import java.util.ArrayList;

public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be assigned before the adapter is attached, because the no-argument constructor leaves
     * it null.
     */
    public ArrayList items;

    public TimelineAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // View types: 1 = first item, 2 = last item, 3 = only item, 0 = any other
    @Override
    public int getItemViewType(int position) {
        // With 4 items, positions 0 to 3 get types 1, 0, 0 and 2; with 2 items they get 1 and 2;
        // with one item, position 0 gets 3.
        int count = items.size();
        int type;
        if (count == 1) {
            type = 3;
        } else if (position == 0) {
            type = 1;
        } else if (position == count - 1) {
            type = 2;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimelineViewHolder viewHolder = (TimelineViewHolder) holder;
        TimelineItem item = (TimelineItem) items.get(position);

        viewHolder.titleView.setText(item.title);
        viewHolder.subtitleView.setText(item.body);
        viewHolder.dateView.setText(item.time);

        ImageView iconView = viewHolder.iconView;
        String iconUrl = item.image;

        // The null test comes first, so trim is never called on null; blank text and the literal
        // text null in any case also hide the icon.
        if (iconUrl == null || iconUrl.trim().isEmpty() || iconUrl.equalsIgnoreCase("null")) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // The context is taken from the row itself, since this adapter keeps none.
            Context context = viewHolder.itemView.getContext();
            Glide.with(context).load(iconUrl).into(iconView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558473, parent, false);
        TimelineViewHolder viewHolder = new TimelineViewHolder(itemView);

        viewHolder.titleView = itemView.findViewById(2131362527);
        viewHolder.subtitleView = itemView.findViewById(2131362521);
        viewHolder.dateView = itemView.findViewById(2131362526);
        viewHolder.iconView = itemView.findViewById(2131362190);

        TimelineView timelineView = itemView.findViewById(2131362552);
        // The connector lines are fixed here per view type, which is why getItemViewType has to
        // separate first, last and only rows. Recycling keeps them consistent.
        // The view types are the library's line types (1 start, 2 end, 3 only one, 0 normal).
        timelineView.initLine(viewType);

        return viewHolder;
    }
}
