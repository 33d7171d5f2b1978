/*
 * Lists payment methods from PaymentItem objects, with one layout for every row showing name,
 * number and method text and a logo loaded by Glide. A row click goes to an ActionClickListener of
 * type 0 holding this adapter and the item, which opens a BadgePurchase on the controller's
 * activity.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renredor.renredor.screens.PaymentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import model.PaymentItem;

import app.listeners.PaymentGatewayListener;

import java.util.ArrayList;

public final class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items;
    public final PaymentActivity activity;
    /**
     * Read by ActionClickListener for the activity that hosts the purchase dialog.
     */
    public final PaymentGatewayListener controller;

    public PaymentAdapter(ArrayList items, PaymentActivity activity, PaymentGatewayListener controller) {
        this.items = items;
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentViewHolder cardHolder = (PaymentViewHolder) holder;
        PaymentItem item = (PaymentItem) items.get(position);

        cardHolder.nameView.setText(item.name);
        cardHolder.subtitleView.setText(item.number);
        cardHolder.detailView.setText(item.method);

        Glide.with(activity)
                .load(item.logo)
                .into(cardHolder.avatarView);

        // A new listener on each bind carries the bound item, so a recycled row's click refers to
        // the item last bound to it.
        ActionClickListener clickListener = new ActionClickListener(0, this, item);
        cardHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(2131558467, parent, false);
        PaymentViewHolder holder = new PaymentViewHolder(view);
        return holder;
    }
}
