package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renredor.renredor.screens.PaymentActivity;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import model.PaymentItem;

import app.listeners.PaymentGatewayListener;

import java.util.ArrayList;

/**
 * Binds PaymentItem rows. items must hold only PaymentItem, because binding casts each element.
 */
public final class PaymentAdapter extends BaseAdapter {
    public final ArrayList items;
    public final PaymentActivity activity;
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
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PaymentViewHolder cardHolder = (PaymentViewHolder) holder;
        PaymentItem item = (PaymentItem) items.get(position);

        cardHolder.nameView.setText(item.name);
        cardHolder.subtitleView.setText(item.subtitle);
        cardHolder.detailView.setText(item.detail);

        // The logo is loaded asynchronously into the avatar view, scoped to activity.
        com.bumptech.glide.b_2.d(activity)
                .o(item.logoUrl)
                .w(cardHolder.avatarView);

        // Type 0 makes a click open BadgePurchase through controller.activity, not through this
        // adapter's activity field.
        ActionClickListener clickListener = new ActionClickListener(0, this, item);
        cardHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is passed with attachToRoot false, so the row gets the parent's layout params
        // without being added to it twice.
        View view = LayoutInflater.from(activity).inflate(2131558467, parent, false);
        PaymentViewHolder holder = new PaymentViewHolder(view);
        return holder;
    }
}
