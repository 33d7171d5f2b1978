/*
 * Receives a bitmap from a Glide request started by HistoryAdapter and blurs it with
 * BitmapUtils.blur, using the adapter's context and the item's blurRadius. The result goes into
 * one ImageView of the holder captured when the request began. The slot number fixed at
 * construction chooses the item type, the holder type and the target view. Clearing a load changes
 * no view.
 */
package app.listing;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.util.BitmapUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import model.ListingItem;
import model.OrderItem;

public final class ImageLoadTarget extends CustomTarget<Bitmap> {

    /**
     * Slots 0, 1 and 3 write firstImage, 2 and 4 write secondImage, and 5 writes thirdImage of a
     * ListingViewHolder with a ListingItem; any other value writes statusImage of an
     * OrderViewHolder with an OrderItem, and HistoryAdapter passes 6 for that.
     */
    public final int slot;
    /**
     * Must be a HistoryAdapter, because every branch casts it to read context.
     */
    public final RecyclerView.Adapter adapter;
    public final Object item;
    /**
     * The holder that was bound when the request started; the finished bitmap is written to this
     * holder object.
     */
    public final RecyclerView.ViewHolder holder;

    public ImageLoadTarget(RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder, int slot) {
        this.slot = slot;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Slots 1 and 3 act like slot 0, and slot 4 acts like slot 2; they differ only in the
        // number HistoryAdapter passes for a given image count.
        switch (slot) {
            case 0: {
                ListingItem listingItem = (ListingItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter)adapter).context, bitmap, listingItem.blurRadius);
                ((ListingViewHolder) holder).firstImage.setImageBitmap(blurredBitmap);
                break;
            }
            case 1: {
                ListingItem listingItem = (ListingItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter)adapter).context, bitmap, listingItem.blurRadius);
                ((ListingViewHolder) holder).firstImage.setImageBitmap(blurredBitmap);
                break;
            }
            case 2: {
                ListingItem listingItem = (ListingItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter)adapter).context, bitmap, listingItem.blurRadius);
                ((ListingViewHolder) holder).secondImage.setImageBitmap(blurredBitmap);
                break;
            }
            case 3: {
                ListingItem listingItem = (ListingItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter )adapter).context, bitmap, listingItem.blurRadius);
                ((ListingViewHolder) holder).firstImage.setImageBitmap(blurredBitmap);
                break;
            }
            case 4: {
                ListingItem listingItem = (ListingItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter) adapter).context, bitmap, listingItem.blurRadius);
                ((ListingViewHolder) holder).secondImage.setImageBitmap(blurredBitmap);
                break;
            }
            case 5: {
                ListingItem listingItem = (ListingItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter) adapter).context, bitmap, listingItem.blurRadius);
                ((ListingViewHolder) holder).thirdImage.setImageBitmap(blurredBitmap);
                break;
            }
            // Reached for slot 6 and for any number outside 0 to 5.
            default: {
                OrderItem orderItem = (OrderItem) item;
                Bitmap blurredBitmap = BitmapUtils.blur(((HistoryAdapter)adapter).context, bitmap, orderItem.blurRadius);
                ((OrderViewHolder) holder).statusImage.setImageBitmap(blurredBitmap);
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // No slot changes its view when the load is cleared.
        switch (slot) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
    }
}
