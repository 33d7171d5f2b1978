/*
 * Holds the three text views and the round logo image of a payment row, found by id once in the
 * constructor so that PaymentAdapter can set them on every bind.
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PaymentViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView, subtitleView, detailView;

    public final CircleImageView avatarView;

    public PaymentViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(2131362309);
        subtitleView = (TextView) itemView.findViewById(2131362346);
        detailView = (TextView) itemView.findViewById(2131362269);
        avatarView = (CircleImageView) itemView.findViewById(2131362237);
    }
}
