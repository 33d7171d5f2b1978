/*
 * Holds the views of a listing row; the constructor only passes itemView up, and
 * HistoryAdapter.onCreateViewHolder fills every field by id before any bind reads them.
 */
package app.listing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListingViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarImage;
    public ImageView firstImage, secondImage, thirdImage, verifiedIcon;
    public TextView nameText, brandText, moreCountText, verifiedText;
    public ConstraintLayout imagesContainer;
    /**
     * Shown for three or more images; moreBackground and moreCountText are shown only when more
     * than three exist.
     */
    public FrameLayout moreOverlay;
    public View moreBackground;

    public ListingViewHolder(View itemView) {
        super(itemView);
    }
}
