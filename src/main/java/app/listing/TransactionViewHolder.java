package app.listing;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * The fields are not set here. HistoryAdapter fills them right after inflating the row layout.
 */
public final class TransactionViewHolder extends BaseViewHolder {
    public TextView titleView, amountView, statusView, dateView, detailsView;

    public TransactionViewHolder(View itemView) {
        super(itemView);
    }
}
