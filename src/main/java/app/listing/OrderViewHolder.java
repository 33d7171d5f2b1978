/*
 * Holds the views of an order row, looking each one up by id in the constructor, so the fields are
 * final and ready as soon as HistoryAdapter creates the holder.
 */
package app.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * HistoryAdapter shows or hides statusText and dateText according to the order status, and it
     * hides detailsLayout only for pending orders.
     */
    public final TextView titleView, subtitleView, priceView, statusText, dateText;

    public final ImageView thumbnailImage, statusImage, verifiedImage;

    public final LinearLayout detailsLayout;

    public OrderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(2131362593);
        subtitleView = (TextView) itemView.findViewById(2131362072);
        priceView = (TextView) itemView.findViewById(2131362400);
        thumbnailImage = (ImageView) itemView.findViewById(2131362401);
        statusImage = (ImageView) itemView.findViewById(2131362394);
        verifiedImage = (ImageView) itemView.findViewById(2131362594);
        statusText = (TextView) itemView.findViewById(2131362422);
        dateText = (TextView) itemView.findViewById(2131362551);
        detailsLayout = (LinearLayout) itemView.findViewById(2131362399);
    }
}
