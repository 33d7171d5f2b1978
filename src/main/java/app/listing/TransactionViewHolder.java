/*
 * Holds the five text views of a transaction row, which HistoryAdapter's default branch finds by
 * id and assigns after construction.
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView, amountView, statusView, dateView, detailsView;

    public TransactionViewHolder(View itemView) {
        super(itemView);
    }
}
