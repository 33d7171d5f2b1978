/*
 * Bundles many unrelated callback roles into one class: the kind chosen at construction and the
 * Object target decide which role an instance plays. Most methods cast target to the type they
 * expect, so calling a method meant for another kind throws ClassCastException. The menu methods
 * forward open, close and selection events to callbacks held by their target, and c() and o()
 * schedule and cancel a delayed hover task per menu. onResponse switches on kind to parse a JSON
 * reply into the matching screen's views, lists and preferences. The other constructors build the
 * target themselves: an executor, an immutable map, a set, a JSON options object, a thread pool or
 * a d4.k_2.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.O_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.L_2;
import androidx.lifecycle.N_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.SupportFragment;
import com.renredor.renredor.screens.BuyBadgeActivity;
import com.renredor.renredor.screens.History;
import com.renredor.renredor.screens.NotificationActivity;

import clicks.HideOnClickListener;
import app.listeners.BuyBadgeHandler;
import app.listeners.NidUploadRequest;
import app.listing.ActionClickListener;
import model.RequestItem;
import model.TimelineItem;
import purchase.BottomNavHandler;
import purchase.ChipNavHandler;
import app.tasks.DelayedHideTask;
import payment.PaymentListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import l.ActionMenuView;
import l.E0_2;
import l.T0_2;
import l.Y_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHolder implements I.b_2, N_2, f0.d_2, Response.Listener<JSONObject>, E0_2, k.w_2, k.j_2, Y_2, S0.f_2, PaymentListener {
    // selects which of the callback behaviours this instance provides
    public final int kind;
    /**
     * Whatever object the role works on; its runtime type must match the cast in whichever method
     * is called, and the int constructor leaves it null for type 23.
     */
    public Object target;

    public FragmentHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(k.l_2 menu, boolean closing) {
        k.w_2 callback;
        l.l_2 presenter;
        // Only k.D_2 menus get the extra call on E.k(); every menu then goes on to the forwarding
        // below.
        if (menu instanceof k.D_2) {
            ((k.D_2) menu).E.k().c(false);
        }
        // Target must be an l.l_2; its j callback is optional and the event is dropped when j is
        // null.
        if ((callback = (presenter = (l.l_2) this.target).j) != null) {
            callback.a(menu, closing);
        }
    }

    @Override
    public void c(k.l_2 menu, k.n_2 item) {
        k.f_2 popup = (k.f_2) this.target;
        // A null token clears every pending runnable and message on this handler, not only those
        // for this menu, so a task posted by an earlier call is cancelled before a new one may be
        // queued.
        popup.k_3.removeCallbacksAndMessages(null);
        ArrayList menus = popup.m;
        int count = menus.size();
        int position = 0;
        int index;
        // Linear search by identity (==) for the entry whose b is this menu; index stays -1 when
        // none matches. Example: three entries with the menu at position 1 gives index 1.
        while (true) {
            index = -1;
            if (position >= count) break;
            if (menu == ((k.e_2) menus.get(position)).b) {
                index = position;
                break;
            }
            ++position;
        }
        // When the menu is not in the list nothing is posted, though the handler was already
        // cleared above.
        if (index != -1) {
            position = index + 1;
            k.e_2 nextInfo;
            // Takes the entry after the match, or null when the match is last: with three entries
            // and index 2, position 3 is out of range so nextInfo is null.
            if (position < menus.size()) {
                nextInfo = (k.e_2) menus.get(position);
            } else {
                nextInfo = null;
            }
            k.d_2 hoverTask = new k.d_2(this, nextInfo, item, menu);
            long time = SystemClock.uptimeMillis() + 200L;
            // Posted with the menu as token, 200 ms ahead on the uptime clock; o() cancels it by
            // that same token.
            popup.k_3.postAtTime(hoverTask, menu, time);
        }
    }

    @Override
    public boolean d(k.l_2 menu) {
        boolean opened;
        l.l_2 presenter = (l.l_2) this.target;
        k.l_2 root = presenter.h;
        // The root menu is refused at once and leaves presenter.D unchanged.
        if (menu == root) {
            return false;
        }
        // Any non-root menu is assumed to be a k.D_2; another type throws ClassCastException here.
        presenter.D = ((k.D_2) menu).F.f;
        k.w_2 callback = presenter.j;
        // Without a callback the result is false even though D was already updated.
        if (callback != null) {
            opened = callback.d(menu);
        } else {
            opened = false;
        }
        return opened;
    }

    @Override
    public void e(int code, Serializable data) {
        // Codes with no case, such as 0 or 9, keep this empty message and take the debug branch
        // below.
        String message = "";
        switch (code) {
            case 11: {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 10: {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                message = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                message = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }
            // Last case, so no break is needed.
            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
            }
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for them data must
        // be a Throwable or null; every other code logs at debug and ignores data.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public boolean g(k.l_2 menu, MenuItem menuItem) {
        // Target must be an ActionMenuView; with no E listener the item is reported unhandled.
        l.o_2 listener = ((ActionMenuView) target).E;
        if (listener != null) {
            T0_2 toolbarListener = (T0_2) listener;
            // Returns true at the first provider whose a.o() is true; iterating a
            // CopyOnWriteArrayList walks a snapshot, so changes made during the loop don't throw.
            for (Object provider : (CopyOnWriteArrayList) toolbarListener.f.L.g) {
                if (((androidx.fragment.app.w_2) provider).a.o()) {
                    return true;
                }
            }
        } else {
            return false;
        }
        // Reached when no provider returned true.
        return false;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Kinds 16, 28, 25 and 24 pick a screen; every other kind falls to default and treats
        // target as a NotificationActivity.
        switch (kind) {
            case 16: {
                MainActivity SHmainActivity = (MainActivity) this.target;

                try {
                    Log.i("@@@", response.toString());
                    // Stopped before the status check so the refresh indicator ends even for a
                    // false status.
                    SHmainActivity.swipeRefreshLayout.setRefreshing(false);
                    if (response.getBoolean("status")) {
                        JSONObject data = response.getJSONObject("data");
                        // These fields are static, so every MainActivity instance sees the values
                        // from the last successful reply.
                        MainActivity.primaryKey = data.getString("name");
                        MainActivity.secondaryKey = data.getString("phone");
                        MainActivity.tertiaryKey = data.getString("tawk");
                        SHmainActivity.navHeaderName.setText(MainActivity.primaryKey);
                        SHmainActivity.navHeaderEmail.setText(MainActivity.secondaryKey);
                        SHmainActivity.selectedTitle = data.getString("isVerified");
                        MainActivity.retryCount = data.getInt("verifiedAmount");
                        ChipNavHandler helper = SHmainActivity.chipHelper;
                        int balance = data.getInt("balance");
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) helper.editor;
                        editor.putInt("user_amount", balance);
                        // apply() writes to disk asynchronously; the in-memory value is visible to
                        // readers at once.
                        editor.apply();
                        // Shows the badge dialog once: the purchase flag defaults to true when
                        // absent and is set false right after, so later unverified replies skip
                        // it. isVerified is compared ignoring case.
                        if (SHmainActivity.selectedTitle.equalsIgnoreCase("unverified")
                                && ((SharedPreferences) SHmainActivity.chipHelper.preferences).getBoolean("purchase", true)) {
                            SHmainActivity.buyBadgeDialog.show();
                            SharedPreferences.Editor purchaseEditor = (SharedPreferences.Editor) SHmainActivity.chipHelper.editor;
                            purchaseEditor.putBoolean("purchase", false);
                            purchaseEditor.apply();
                        }
                        Glide.with(SHmainActivity)
                                .load(data.getString("profile")).placeholder(R.drawable.placeholder_avatar).into(SHmainActivity.navHeaderAvatar);
                        // Same one-shot pattern as the purchase flag, keyed by showNoticeDialog.
                        if (((SharedPreferences) SHmainActivity.chipHelper.preferences).getBoolean("showNoticeDialog", true)) {
                            SHmainActivity.bottomNavHelper.show();
                            SHmainActivity.bottomNavHelper.setContent("\u09a8\u09cb\u099f\u09bf\u09b6", data.getString("popup"));
                            BottomNavHandler noticeDialog = SHmainActivity.bottomNavHelper;
                            noticeDialog.buttonView.setOnClickListener(new HideOnClickListener(3, noticeDialog));
                            SharedPreferences.Editor noticeEditor = (SharedPreferences.Editor) SHmainActivity.chipHelper.editor;
                            noticeEditor.putBoolean("showNoticeDialog", false);
                            noticeEditor.apply();
                        }
                        // Any positive count shows closeButton and blinks it; zero or a negative
                        // count stops the animation and hides it.
                        if (data.getInt("unseen_notifications") > 0) {
                            SHmainActivity.closeButton.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(SHmainActivity.getApplicationContext(), R.anim.blink_badge);
                            SHmainActivity.closeButton.startAnimation(animation);
                        } else {
                            SHmainActivity.closeButton.clearAnimation();
                            SHmainActivity.closeButton.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException jsonException) {
                    // A missing or mistyped key stops the update part way, leaving fields set
                    // before it in place, and the exception propagates unchecked out of
                    // onResponse.
                    throw new RuntimeException(jsonException);
                }
                return;
            }
            case 28: {
                boolean success;
                // A missing status is logged and dropped; the delayed hide is still posted.
                try {
                    success = response.getBoolean("status");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    new Handler().postDelayed(new DelayedHideTask(23, this), 100L);
                    return;
                }
                History history = (History) this.target;

                try {
                    if (success) {
                        JSONArray entries = response.getJSONArray("data");
                        // The list is cleared only after a true status and a readable array. If an
                        // entry fails midway, the list keeps the entries added so far, and the catch
                        // below notifies the adapter.
                        history.items.clear();
                        for (int i = 0; i < entries.length(); ++i) {

                            // Every entry needs id, history_type, amount, status, created_at and a
                            // details object; any missing key ends the loop in the catch.
                            JSONObject entry = entries.getJSONObject(i);
                            int id = entry.getInt("id");
                            String type = entry.getString("history_type");
                            String amount = entry.getString("amount");
                            String status = entry.getString("status");
                            String createdAt = entry.getString("created_at");
                            HashMap details = new HashMap<>();
                            JSONObject detailsJson = entry.getJSONObject("details");
                            // Copies each key of details with its value read as a string, so the
                            // map has one entry per key of the object.
                            Iterator<String> keys = detailsJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                details.put(key, detailsJson.getString(key));
                            }
                            RequestItem item = new RequestItem();
                            item.id = id;
                            item.type = type;
                            item.amount = amount;
                            item.status = status;
                            item.createdAt = createdAt;
                            item.details = details;
                            history.items.add(item);
                        }
                        RecyclerView.Adapter adapter = history.adapter;
                        // A null adapter only logs; the list is still updated.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            Log.e("@@@", "Adapter is null!");
                        }
                    } else if (response.has("error")) {
                        Toast.makeText(history, response.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                    // This is posted after both true and false status, and by the catch below.
                    new Handler().postDelayed(new DelayedHideTask(23, this), 100L);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    history.adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new DelayedHideTask(23, this), 100L);
                }
                return;
            }
            case 25: {
                SupportFragment SHsupportFragment = (SupportFragment) this.target;
                try {
                    if (response.getBoolean("status")) {
                        JSONObject data = response.getJSONObject("data");
                        // A true status also requires notice, tutorial_title and tutorial_link in
                        // data; a missing key rethrows unchecked.
                        SHsupportFragment.titleView.setText(data.getString("notice"));
                        SHsupportFragment.subtitleView.setText(data.getString("tutorial_title"));
                        String tutorialLink = data.getString("tutorial_link");
                        // The tutorial preview loads only while isAdded() and getContext() != null.
                        // The click listener is set either way.
                        if (SHsupportFragment.isAdded() && SHsupportFragment.getContext() != null) {
                            i4.d_2.J(SHsupportFragment.getContext(), tutorialLink, SHsupportFragment.logoView);
                        }
                        // The listener captures this holder and the link read above.
                        SHsupportFragment.logoView.setOnClickListener(new ActionClickListener(2, this, tutorialLink));
                        SHsupportFragment.items.clear();
                        // promotions is read from the top-level response, not from data; get()
                        // throws when the key is absent, but any non-array value just leaves the
                        // list empty.
                        Object promotions = response.get("promotions");
                        if (promotions instanceof JSONArray) {
                            JSONArray promotionArray = (JSONArray) promotions;
                            for (int i = 0; i < promotionArray.length(); ++i) {
                                String banner = promotionArray.getJSONObject(i).getString("banner");
                                ArrayList items = SHsupportFragment.items;
                                // R8 kept the scale type as ordinal + 1: 1 is the first, CENTER_CROP.
                                SlideModel slide = new SlideModel(banner, ScaleTypes.CENTER_CROP);
                                items.add(slide);
                            }
                        }
                        // Called even when no promotions were added, so the slider then gets the
                        // empty list.
                        SHsupportFragment.slider.setImageList(SHsupportFragment.items);
                    }
                } catch (JSONException jsonException) {
                    throw new RuntimeException(jsonException);
                }
                return;
            }
            case 24: {
                ProfileFragment SHprofileFragment = (ProfileFragment) this.target;
                // Posted before parsing, so the 500 ms hide runs whatever the status and even when
                // parsing throws.
                new Handler().postDelayed(new DelayedHideTask(16, this), 500L);
                try {
                    if (response.getBoolean("status")) {
                        JSONObject data = response.getJSONObject("data");
                        Log.e("@@@", data.toString());

                        // Views are filled only while isAdded() is true. Otherwise the response has no
                        // effect apart from the posted hide.
                        if (SHprofileFragment.isAdded()) {
                            SHprofileFragment.nameView.setText(data.getString("name"));
                            // The balance shows as the integer, a space and a fixed suffix, and is
                            // read again below to cache it under user_amount.
                            SHprofileFragment.bioView.setText(data.getInt("balance") + " \u09f3");
                            ChipNavHandler prefs = SHprofileFragment.prefs;
                            int balance = data.getInt("balance");
                            SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                            editor.putInt("user_amount", balance);
                            editor.apply();
                            Context context = SHprofileFragment.requireContext();
                            Glide.with(context)
                                    .load(data.getString("profile")).placeholder(R.drawable.placeholder_avatar).into(SHprofileFragment.iconView);
                            Context coverContext = SHprofileFragment.requireContext();
                            Glide.with(coverContext)
                                    .load(data.getString("cover")).placeholder(R.drawable.placeholder_image).into(SHprofileFragment.coverView);
                            // Only isVerified equal to verified, ignoring case, shows the badge;
                            // any other value, including unverified, takes the else branch. Both
                            // branches get the same click listener below.
                            if (data.getString("isVerified").equalsIgnoreCase("verified")) {
                                SHprofileFragment.badgeView.setVisibility(View.VISIBLE);
                                SHprofileFragment.messageButton.setText("\u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987\u09a1");
                            } else {
                                SHprofileFragment.badgeView.setVisibility(View.GONE);
                                SHprofileFragment.messageButton.setText("\u09ac\u09cd\u09b2\u09c1 \u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987");
                            }
                            SHprofileFragment.messageButton.setOnClickListener(new HideOnClickListener(5, this));
                        }
                    }
                } catch (JSONException jsonException) {
                    throw new RuntimeException(jsonException);
                }
                return;
            }

            default: {
                NotificationActivity SHnotificationActivity = (NotificationActivity) target;
                try {
                    Log.d("@@@", response.toString());

                    if (response.getBoolean("status")) {
                        JSONArray data = response.getJSONArray("data");
                        // Cleared only after a true status; a false one keeps the old list and
                        // just posts the hide.
                        SHnotificationActivity.notificationList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String title = object.getString("title");
                            String body = object.getString("body");
                            String image = object.getString("image");
                            String time = object.getString("time");
                            // is_seen is not kept, but reading it makes the key required: its
                            // absence throws and lands in the catch.
                            object.getString("is_seen");
                            TimelineItem item = new TimelineItem();
                            item.title = title;
                            item.body = body;
                            item.image = image;
                            item.time = time;
                            SHnotificationActivity.notificationList.add(item);
                        }
                        SHnotificationActivity.adapter.notifyDataSetChanged();
                    }
                    // Posted for true and false status alike; the catch dismisses loader directly
                    // instead of posting this task.
                    new Handler().postDelayed(new DelayedHideTask(25, this), 100L);
                } catch (JSONException e) {
                    SHnotificationActivity.adapter.notifyDataSetChanged();
                    SHnotificationActivity.loader.dismiss();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The page callbacks i, j and k have empty bodies, so these events change nothing.
     */
    @Override
    public void i(int position) {
    }

    @Override
    public void j(int state) {
    }

    @Override
    public void k(int position, float offset) {
    }

    @Override
    public void l() {
        ((O_2) target).a();
    }

    @Override
    public void n(k.l_2 menu) {
        // Target must be an ActionMenuView; the event is dropped when z is null.
        T0_2 callback = ((ActionMenuView) target).z;
        if (callback != null) {
            callback.n(menu);
        }
    }

    @Override
    public void o(k.l_2 menu, k.n_2 item) {
        Handler handler = ((k.f_2) target).k_3;
        handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Valid only while target is a JSONObject, as the int constructor sets up for type 14. A
     * failed put becomes an unchecked exception naming the key and value, e.g. Illegal JSON value
     * rel: 0.
     */
    public void putParameter(String name, int value) {
        try {
            ((JSONObject) this.target).put(name, value);
            return;
        } catch (JSONException jsonException) {
            throw new RuntimeException("Illegal JSON value " + name + ": " + value);
        }
    }

    @Override
    public L_2 m(Class modelClass, d0.c_2 extras) {
        // Target must be the array passed to the array constructor.
        d0.d_2[] initializers = (d0.d_2[]) this.target;

        L_2 model = null;
        // The loop doesn't stop at a match, and every match makes the same G_2.f.b(extras) call,
        // so with duplicate entries the last call's result is returned.
        for (d0.d_2 initializer : initializers) {
            if (initializer.a.equals(modelClass)) {
                model = (L_2) G_2.f.b(extras);
            }
        }
        // Thrown when no entry matches or the call returned null; e.g. entries for classes A and
        // B, asked for C, report C's name.
        if (model == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }
        return model;
    }

    public void executePendingTransactions() {
        ((androidx.fragment.app.p_2) this.target).m.J();
    }

    public void showPaymentError(String errorMessage) {
        // Restores the form by hiding autoPay and showing containerLayout, then reports the
        // message in a long toast and the error log.
        BuyBadgeActivity SHBuyActivity = (BuyBadgeActivity) target;
        SHBuyActivity.autoPay.setVisibility(View.GONE);
        SHBuyActivity.containerLayout.setVisibility(View.VISIBLE);
        Toast.makeText(SHBuyActivity, "Payment Error: " + errorMessage, Toast.LENGTH_LONG).show();
        Log.e("BDPayService", "Payment Error: " + errorMessage);

    }

    public void showAddMoneyResponse(JSONObject response, String trxID) {
        BuyBadgeActivity SHBuyActivity = (BuyBadgeActivity) target;
        SHBuyActivity.autoPay.setVisibility(View.GONE);
        SHBuyActivity.containerLayout.setVisibility(View.VISIBLE);

        // Builds the request body by renaming reply fields: payment_method to method_id, cus_email
        // to number, transaction_id to trxID, and amount as is.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method_id", response.getString("payment_method"));
            jsonObject.put("amount", response.getString("amount"));
            jsonObject.put("number", response.getString("cus_email"));
            jsonObject.put("trxID", response.getString("transaction_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new RequestQueue is created and started on every call.
        RequestQueue queue = Volley.newRequestQueue(SHBuyActivity);

        JsonObjectRequest request = new NidUploadRequest(SHBuyActivity, SHBuyActivity.purchaseUrl, jsonObject, new BuyBadgeHandler(SHBuyActivity, 4), new BuyBadgeHandler(SHBuyActivity, 5), 1);
        // 20000 ms initial timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

        // The logged trxID is the parameter, separate from the transaction_id sent in the body.
        Log.e("BDPayService", "Add Money: " + trxID + " Response: " + response);
    }

    public void deliverResponse(
            Request request,
            Response response,
            Runnable runnable) {
        // The flag is set while holding the request's lock, so code synchronizing on that lock
        // sees it. The marker and the hand-off to the executor follow, in that order.
        request.markDelivered();
        request.addMarker("post-response");
        // Target must be the executor made by the Handler constructor (kind 26); any other target
        // throws ClassCastException.
        Q1.o_2 executor = (Q1.o_2) (this.target);
        J.l_2 responseTask = new J.l_2(request, response, runnable, 3);
        executor.execute(responseTask);
    }

    public FragmentHolder(B0.v_2 builder) {
        this.kind = 7;
        // Copies builder.a into a new HashMap before wrapping it, so later changes to the
        // builder's map don't reach this holder.
        this.target = Collections.unmodifiableMap(new HashMap<>(builder.a));
    }

    public FragmentHolder(Handler handler) {
        this.kind = 26;
        // Creates the executor that deliverResponse hands its tasks to.
        this.target = new Q1.o_2(2, handler);
    }

    public FragmentHolder(int type) {
        kind = type;
        // kind is set to type for every branch, including the default one.
        switch (type) {
            case 10: {
                Object expectedCertificatePins;
                // Starts empty; LinkedHashSet keeps insertion order and drops duplicates.
                expectedCertificatePins = new LinkedHashSet();
                this.target = expectedCertificatePins;
                return;
            }
            case 14: {
                JSONObject obj = new JSONObject();
                // target is set before any putParameter call, since putParameter casts target to
                // JSONObject.
                this.target = obj;
                putParameter("autoplay", 0);
                putParameter("mute", 0);
                putParameter("controls", 0);
                putParameter("enablejsapi", 1);
                putParameter("fs", 0);
                try {
                    // Put directly because putParameter accepts only int values.
                    obj.put("origin", "https://www.youtube.com");
                } catch (JSONException jsonException) {
                    throw new RuntimeException("Illegal JSON value origin: https://www.youtube.com");
                }
                putParameter("rel", 0);
                putParameter("showinfo", 0);
                putParameter("iv_load_policy", 3);
                putParameter("modestbranding", 1);
                putParameter("cc_load_policy", 0);
                return;
            }
            // Type 23 leaves target null.
            case 23:
                return;
            default: {
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "timeUnit");
                // Every other type gets a d4.k_2 built from c4.c_2.h with minutes as the unit.
                this.target = new d4.k_2(c4.c_2.h, unit);
                return;
            }
        }
    }

    public FragmentHolder(d0.d_2[] initializers) {
        this.kind = 9;
        // A null array fails here with the parameter name. The array is stored as is, so later
        // writes to it are seen by m().
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.target = initializers;

    }

    public FragmentHolder(a4.a_2 threadFactory) {
        this.kind = 6;
        // No core threads and no queue capacity: SynchronousQueue hands each task straight to an
        // idle thread or a new one, up to Integer.MAX_VALUE threads, and idle threads end after 60
        // seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
        this.target = threadPoolExecutor;
    }
}
