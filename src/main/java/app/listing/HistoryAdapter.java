/*
 * Binds one of three row kinds, chosen once by the adapter's viewType rather than by position.
 * Kind 0 is a listing with a user header and up to three blurred preview images, and kind 1 is an
 * order whose layout depends on its status. Any other value shows a transaction request, with its
 * details map written as text. Both onCreateViewHolder and onBindViewHolder switch on the same
 * field, so the holder created matches the cast made when binding. Blurred images go through Glide
 * into ImageLoadTarget objects, which read context from this adapter.
 */
package app.listing;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renredor.renredor.R;
import com.renredor.renredor.screens.History;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import model.ListingItem;
import model.OrderItem;
import model.RequestItem;

import com.bumptech.glide.util.Executors;
import java.util.concurrent.Executor;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed per instance, so every row of one adapter is the same kind.
     */
    public final int viewType;
    /**
     * Used by Glide and by the inflaters for kinds 0 and 1; kind 2 casts it to History for status
     * colors, so it must then be a History.
     */
    public Context context;
    /**
     * Raw list whose elements must be ListingItem, OrderItem or RequestItem to match viewType;
     * rows read it by index.
     */
    public ArrayList items;

    /**
     * Leaves context and items null; both must be assigned before the RecyclerView asks for a
     * count or a row.
     */
    public HistoryAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The transaction history form: viewType 2 is handled by the default branches.
     */
    public HistoryAdapter(History context, ArrayList items) {
        this.viewType = 2;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Every branch returns the list size, so the kind does not change the count.
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewType) {
            case 0: {
                ListingViewHolder viewHolder2 = (ListingViewHolder) viewHolder;
                ListingItem listingItem = (ListingItem) items.get(position);

                viewHolder2.nameText.setText(listingItem.userName);
                // Fixed text, the same for every listing item.
                viewHolder2.brandText.setText("Lumora \u098f \u098f\u0987 \u0987\u09ae\u09c7\u099c\u0997\u09c1\u09b2\u09cb \u09ac\u09bf\u0995\u09cd\u09b0\u09bf \u09b9\u09df\u09c7 \u0997\u09c7\u099b\u09c7");

                // Each bind creates a fresh listener from code 8 and this adapter; the item and
                // position are not passed to it.
                ListingClickListener clickListener = new ListingClickListener(8, this);
                viewHolder2.itemView.setOnClickListener(clickListener);

                // userVerified must be non-null; only the exact lowercase value verified counts,
                // and any other value shows the unverified text and hides the icon.
                if (listingItem.userVerified.equals("verified")) {
                    viewHolder2.verifiedText.setText("Lumora verified user");
                    viewHolder2.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.verifiedText.setText("Lumora unverified user");
                    viewHolder2.verifiedIcon.setVisibility(View.GONE);
                }

                // Glide ties each load to its ImageView and replaces the view's earlier request,
                // so a recycled row shows this item's avatar once loaded.
                Glide.with(context).load(listingItem.userPhoto).placeholder(R.drawable.placeholder_avatar).into(viewHolder2.avatarImage);

                List<String> imageUrls = listingItem.images;
                // A null image list is treated the same as an empty one.
                if (imageUrls == null || imageUrls.isEmpty()) {
                    // Hide images container
                    viewHolder2.imagesContainer.setVisibility(View.GONE);
                } else {
                    // Show images container and decide what to show based on list size
                    viewHolder2.imagesContainer.setVisibility(View.VISIBLE);
                    int imageCount = imageUrls.size();
                    Executor transformation = Executors.mainThreadExecutor();
                    // The slot codes given to ImageLoadTarget decide which ImageView gets each
                    // blurred bitmap: 0 for a single image, 1 and 2 for two images, 3 to 5 for
                    // three or more.
                    if (imageCount == 1) {
                        viewHolder2.firstImage.setVisibility(View.VISIBLE);
                        // Loading asBitmap hands a Bitmap to the target, so it can be blurred with
                        // the item's blurRadius before display.
                        RequestBuilder<Bitmap> request1 = Glide.with(context).asBitmap().load(imageUrls.get(0));
                        ImageLoadTarget target1 = new ImageLoadTarget(this, listingItem, viewHolder2, 0);
                        request1.into(target1);
                        viewHolder2.secondImage.setVisibility(View.GONE);
                        viewHolder2.moreOverlay.setVisibility(View.GONE);
                    } else if (imageCount == 2) {
                        viewHolder2.firstImage.setVisibility(View.VISIBLE);
                        viewHolder2.secondImage.setVisibility(View.VISIBLE);
                        RequestBuilder<Bitmap> request1 = Glide.with(context).asBitmap().load(imageUrls.get(0));
                        ImageLoadTarget target1 = new ImageLoadTarget(this, listingItem, viewHolder2, 1);
                        request1.into(target1);
                        RequestBuilder<Bitmap> request2 = Glide.with(context).asBitmap().load(imageUrls.get(1));
                        ImageLoadTarget target2 = new ImageLoadTarget(this, listingItem, viewHolder2, 2);
                        request2.into(target2);
                        viewHolder2.moreOverlay.setVisibility(View.GONE);
                    } else { // 3 or more
                        viewHolder2.firstImage.setVisibility(View.VISIBLE);
                        viewHolder2.secondImage.setVisibility(View.VISIBLE);
                        viewHolder2.moreOverlay.setVisibility(View.VISIBLE);
                        RequestBuilder<Bitmap> request1 = Glide.with(context).asBitmap().load(imageUrls.get(0));
                        ImageLoadTarget target1 = new ImageLoadTarget(this, listingItem, viewHolder2, 3);
                        request1.into(target1);
                        RequestBuilder<Bitmap> request2 = Glide.with(context).asBitmap().load(imageUrls.get(1));
                        ImageLoadTarget target2 = new ImageLoadTarget(this, listingItem, viewHolder2, 4);
                        request2.into(target2);
                        RequestBuilder<Bitmap> request3 = Glide.with(context).asBitmap().load(imageUrls.get(2));
                        ImageLoadTarget target3 = new ImageLoadTarget(this, listingItem, viewHolder2, 5);
                        request3.into(target3);
                        // Only the first three images are loaded, and the rest are counted: 5
                        // images give remaining 2 and the text +2, while exactly 3 give 0, which
                        // hides the count and its background although moreOverlay stays visible.
                        int remaining = imageCount - 3;
                        if (remaining > 0) {
                            viewHolder2.moreBackground.setVisibility(View.VISIBLE);
                            viewHolder2.moreCountText.setVisibility(View.VISIBLE);
                            viewHolder2.moreCountText.setText("+" + remaining);
                        } else {
                            viewHolder2.moreBackground.setVisibility(View.GONE);
                            viewHolder2.moreCountText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case 1: {
                OrderViewHolder viewHolder3 = (OrderViewHolder) viewHolder;
                OrderItem orderItem = (OrderItem) items.get(position);

                viewHolder3.titleView.setText(orderItem.userName);
                viewHolder3.subtitleView.setText(orderItem.createdAt);

                // The amount is concatenated as is between the label and the fixed suffix, so 250
                // gives Price: 250 followed by the suffix.
                String priceText = "Price: " + orderItem.amount + " \u09f3";
                viewHolder3.priceView.setText(priceText);

                Glide.with(context).load(orderItem.userPhoto).into(viewHolder3.thumbnailImage);

                // status must be non-null and is compared case-sensitively, unlike the transaction
                // branch; a status other than these three changes none of the status views, so
                // they keep the state from the row's previous bind.
                if (orderItem.status.equals("pending")) {
                    // Only pending hides detailsLayout; the other two branches show it again, so a
                    // recycled row does not keep it hidden.
                    viewHolder3.detailsLayout.setVisibility(View.GONE);
                    viewHolder3.statusText.setVisibility(View.VISIBLE);
                    viewHolder3.dateText.setVisibility(View.VISIBLE);
                    viewHolder3.statusText.setText("In Review");
                    viewHolder3.dateText.setText("Uploaded: " + orderItem.uploadTime);
                    Glide.with(context).load(orderItem.image).into(viewHolder3.statusImage);
                } else if (orderItem.status.equals("approved")) {
                    viewHolder3.detailsLayout.setVisibility(View.VISIBLE);
                    viewHolder3.statusText.setVisibility(View.GONE);
                    viewHolder3.dateText.setVisibility(View.GONE);
                    // Only an approved order's image goes through ImageLoadTarget slot 6 and is
                    // blurred with the order's blurRadius; pending and rejected images are loaded
                    // straight into the view without a blur.
                    RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(orderItem.image);
                    ImageLoadTarget target = new ImageLoadTarget(this, orderItem, viewHolder3, 6);
                    request.into(target);
                } else if (orderItem.status.equals("rejected")) {
                    viewHolder3.detailsLayout.setVisibility(View.VISIBLE);
                    viewHolder3.statusText.setVisibility(View.VISIBLE);
                    viewHolder3.dateText.setVisibility(View.GONE);
                    viewHolder3.statusText.setText("Rejected");
                    Glide.with(context).load(orderItem.image).into(viewHolder3.statusImage);
                }

                // userVerified must be non-null here as well.
                if (orderItem.userVerified.equals("verified")) {
                    viewHolder3.verifiedImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder3.verifiedImage.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                TransactionViewHolder viewHolder1 = (TransactionViewHolder) viewHolder;
                RequestItem requestItem = (RequestItem) items.get(position);

                viewHolder1.titleView.setText(requestItem.type);
                // An amount of 500 shows as 500 BDT.
                String amountText = requestItem.amount + " BDT";
                viewHolder1.amountView.setText(amountText);
                viewHolder1.statusView.setText(requestItem.status);
                viewHolder1.dateView.setText(requestItem.createdAt);

                StringBuilder detailsBuilder = new StringBuilder();
                Map<String, String> detailsMap = requestItem.details;
                // Each entry adds one key: value line, and trim then drops the trailing newline: a
                // map of bank to City and acc to 123 gives two lines, bank: City and acc: 123. An
                // empty map gives empty text, the line order follows the map's iteration order,
                // and a null map throws.
                Iterator<Map.Entry<String, String>> detailsIterator = detailsMap.entrySet().iterator();
                while (detailsIterator.hasNext()) {
                    Map.Entry<String, String> map = detailsIterator.next();
                    detailsBuilder.append(map.getKey()).append(": ").append(map.getValue()).append("\n");
                }
                String trimmedDetails = detailsBuilder.toString().trim();
                viewHolder1.detailsView.setText(trimmedDetails);

                String status = requestItem.status;
                // The cast fails for any context that is not a History, so this branch needs the
                // History constructor or an equal context.
                AppCompatActivity act = (History) context;
                // The comparisons ignore case, so APPROVED also matches, and a null status matches
                // none. A status that matches none keeps the text color from the holder's previous
                // bind.
                if ("approved".equalsIgnoreCase(status)) {
                    viewHolder1.statusView.setTextColor(act.getResources().getColor(2131099762));
                } else if ("pending".equalsIgnoreCase(status)) {
                    viewHolder1.statusView.setTextColor(act.getResources().getColor(2131100456));
                }
                // A separate if rather than else-if; a status can equal at most one of these
                // literals, so the outcome is the same.
                if ("rejected".equalsIgnoreCase(status)) {
                    viewHolder1.statusView.setTextColor(act.getResources().getColor(2131100435));
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field, not on the viewType argument; getItemViewType is not overridden
        // here, and all rows of an instance share one kind.
        switch (this.viewType) {
            case 0: {
                // Uses the adapter's context, so context must be set for kinds 0 and 1; the
                // default branch takes the parent's context instead.
                View rootView = LayoutInflater.from(context).inflate(2131558549, parent, false);
                ListingViewHolder viewHolder = new ListingViewHolder(rootView);

                // ListingViewHolder only stores its itemView, so each of its views is looked up
                // and assigned here before any bind reads them.
                viewHolder.avatarImage = rootView.findViewById(2131362401);
                viewHolder.nameText = rootView.findViewById(2131362593);
                viewHolder.brandText = rootView.findViewById(2131362396);
                viewHolder.imagesContainer = rootView.findViewById(2131362189);
                viewHolder.firstImage = rootView.findViewById(2131362185);
                viewHolder.secondImage = rootView.findViewById(2131362186);
                viewHolder.thirdImage = rootView.findViewById(2131362187);
                viewHolder.moreOverlay = rootView.findViewById(2131362188);
                viewHolder.moreBackground = rootView.findViewById(2131362373);
                viewHolder.moreCountText = rootView.findViewById(2131362372);
                viewHolder.verifiedText = rootView.findViewById(2131362595);
                viewHolder.verifiedIcon = rootView.findViewById(2131362594);

                return viewHolder;
            }
            case 1: {
                View rootView = LayoutInflater.from(context).inflate(2131558539, parent, false);
                // OrderViewHolder looks up its own views in its constructor, so nothing is
                // assigned here.
                OrderViewHolder viewHolder = new OrderViewHolder(rootView);
                return viewHolder;
            }
            default: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(2131558469, parent, false);
                TransactionViewHolder viewHolder = new TransactionViewHolder(rootView);

                // TransactionViewHolder fields are likewise assigned here after construction.
                viewHolder.titleView = rootView.findViewById(2131362171);
                TextView typeView = rootView.findViewById(2131362369);
                viewHolder.amountView = rootView.findViewById(2131362400);
                viewHolder.statusView = rootView.findViewById(2131362496);
                viewHolder.dateView = rootView.findViewById(2131362072);
                viewHolder.detailsView = rootView.findViewById(2131362084);

                return viewHolder;
            }
        }
    }
}
