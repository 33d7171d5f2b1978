/*
 * A helper with several roles, chosen by the constructor used and the kind value. It can be the
 * Volley listener that fills the profile edit screen from fetched profile data, or a factory that
 * builds one of two composite objects. It can also be a window-insets listener for a
 * CoordinatorLayout, an LRU cache of compiled regex patterns, or a holder for a disk-cache client,
 * a memory cache or a loader sized from the device. Each entry point casts holder to the type its
 * role expects, so a method only works on an instance built for that role.
 */
package app.listeners;

import M.InsetsImpl;
import M.InsetsListener;
import M.ViewCompat;
import M.WindowInsetsCompat;

import A0.Slot;
import A1.PopupState;
import B0.Loader;
import D.Source;
import J.Builder;
import Q0.Provider;
import R0.Callback;
import x0.CompositeFactory;
import x0.ProviderFactory;
import x0.Ref;
import Z3.Client;
import Z3.DiskCache;
import l.Parts;
import com.android.volley.Response;
import s2.Factory;
import s2.FilterIterator;
import s3.Logs;
import s3.MemoryCache;
import v3.Node;
import w3.LruMap;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;
import android.util.Log;
import android.view.View;

import z.CoordinatorLayout;

import com.renredor.renredor.R;
import com.renredor.renredor.screens.ProfileEditActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigHolder implements Response.Listener<JSONObject>, Factory, Callback, InsetsListener {
    /**
     * The Context constructor and create() branch on kind; the no-context int constructor always
     * sets it to 7.
     */
    public final int kind;
    /**
     * Untyped on purpose; each method casts it, and a mismatch throws ClassCastException.
     */
    public Object holder;

    public ConfigHolder(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Used as the listener for the GET profile request, so holder must be the
        // ProfileEditActivity.
        ProfileEditActivity activity = (ProfileEditActivity) this.holder;
        try {
            Log.i("@@@", jsonObject.toString());
            boolean z = jsonObject.getBoolean("status");
            // A false status leaves the screen untouched, including the phone field.
            if (false == z) {
                return;
            }
            JSONObject jSONObject = jsonObject.getJSONObject("data");
            // Only for a completed profile are name, categories and both images filled in.
            // Categories are also locked there, so they cannot be changed after the first save.
            if (activity.session.isProfileComplete()) {
                String str;
                // The server can send the literal text "null" for a missing name; it is shown as
                // an empty field.
                if (jSONObject.getString("name").equals("null")) {
                    str = "";
                } else {
                    str = jSONObject.getString("name");
                }
                activity.nameInput.setText(str);
                activity.categoriesText.setText("Selected: " + jSONObject.getString("categories"));
                activity.categoriesText.setEnabled(false);
                activity.categoriesText.setClickable(false);
                com.bumptech.glide.Glide.with(activity).load(jSONObject.getString("profile")).placeholder(R.drawable.placeholder_image).into(activity.profileImageView);
                com.bumptech.glide.Glide.with(activity).load(jSONObject.getString("cover")).placeholder(R.drawable.placeholder_image).into(activity.coverImageView);
            }
            // The phone number is filled whenever status is true, whatever the profile state.
            activity.phoneText.setText(jSONObject.getString("phone"));
        } catch (JSONException e) {
            // A missing key or a wrongly typed value is rethrown unchecked and is not handled
            // here.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object create() {
        // Kind 8 builds a ProviderFactory from a Source holder; every other kind builds a
        // CompositeFactory from a Parts holder.
        switch (this.kind) {
            case 8:
                Source source = (Source) this.holder;
                Provider provider = (Provider) source.provider;
                PopupState popupState = (PopupState) source.popupState;
                return new ProviderFactory(provider, popupState);
            default:
                Parts parts = (Parts) this.holder;
                Slot slot = (Slot) parts.firstSlot;
                Ref ref = (Ref) parts.firstRef;
                Ref ref2 = (Ref) parts.secondRef;
                Slot slot2 = (Slot) parts.secondSlot;
                Slot slot3 = (Slot) parts.thirdSlot;
                Slot slot4 = (Slot) parts.fourthSlot;
                PopupState popupState2 = (PopupState) parts.popupState;
                // The constructor takes the four slots first, then the two refs, then the popup
                // state, which differs from the order they are read above.
                return new CompositeFactory(slot, slot2, slot3, slot4, ref, ref2, popupState2);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean drawStatusBar = true;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.holder;
        // Insets equal to the last ones seen skip all work and do not request another layout.
        if (!Objects.equals(coordinatorLayout.mLastInsets, windowInsetsCompat)) {
            coordinatorLayout.mLastInsets = windowInsetsCompat;
            // The status bar background is drawn only when the top inset is positive.
            if (windowInsetsCompat.getTopInset() <= 0) {
                drawStatusBar = false;
            }
            coordinatorLayout.mDrawStatusBarBackground = drawStatusBar;
            // The view skips drawing only when it has neither a status bar background nor a
            // background drawable.
            coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.getBackground() == null);
            InsetsImpl insetsImpl = windowInsetsCompat.impl;
            if (!insetsImpl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = ViewCompat.tags;
                    if (childAt.getFitsSystemWindows() && ((z.LayoutParams) childAt.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                        break;
                    }
                }
            }
            // A re-layout lets children pick up the new insets.
            coordinatorLayout.requestLayout();
            return windowInsetsCompat;
        }
        return windowInsetsCompat;
    }

    // Holds an LRU map of compiled patterns
    public ConfigHolder(int i) {
        // Here i is the cache capacity; kind is fixed at 7 whatever i is.
        this.kind = 7;
        Builder builder = new Builder();
        builder.kind = i;
        // The initial map size is capacity × 4 / 3 + 1; for example, i = 100 gives 134.
        builder.params = new LruMap(builder, (i * 4) / 3 + 1);
        this.holder = builder;
    }

    /**
     * Kind 3 builds a disk-cached client, kind 11 a Loader, and any other kind a memory cache
     * sized from the app's heap class.
     */
    public ConfigHolder(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 3:
                StringBuilder sharedBuilder = Logs.sharedBuilder;
                File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The fallback is 5 MiB, used when StatFs rejects the path.
                long j = 5242880;
                try {
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // The budget is 2% of the volume's total size.
                    j = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
                } catch (IllegalArgumentException unused) {
                }
                // The result is clamped to between 5 MiB and 50 MiB. A 16 GiB volume gives about
                // 328 MiB, which is cut to 50 MiB; a 100 MiB volume gives 2 MiB, which is raised
                // to 5 MiB.
                long max = Math.max(Math.min(j, 52428800L), 5242880L);
                Z3.Builder builder2 = new Z3.Builder();
                builder2.cache = new DiskCache(file, max);
                this.holder = new Client(builder2);
                return;
            case 11:
                this.holder = new Loader(context, 12);
                return;
            default:
                StringBuilder sharedBuilder2 = Logs.sharedBuilder;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // Flag 1048576 is ApplicationInfo.FLAG_LARGE_HEAP, which picks the large memory
                // class. The class in MiB is turned into bytes and divided by 7; a class of 256
                // gives 268435456 / 7 = 38347922 bytes.
                int memoryClass = (int) (((context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
                this.holder = new MemoryCache(memoryClass);
                return;
        }
    }

    /**
     * Kind 13 leaves holder null. Every other kind wraps a 100-entry pattern cache, which is what
     * matches() expects in holder.
     */
    public ConfigHolder(int i, byte b) {
        this.kind = i;
        switch (i) {
            case 13:
                return;
            default:
                this.holder = new ConfigHolder(100);
                return;
        }
    }

    /**
     * The lookup and the insert take the lock separately, and compiling happens outside it. Two
     * threads that miss at the same moment may both compile, and the later put replaces the
     * earlier with an equivalent pattern.
     */
    public Pattern compilePattern(String str) {
        Builder builder = (Builder) this.holder;
        Object cached;
        synchronized (builder) {
            cached = ((LruMap) builder.params).get(str);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            pattern = Pattern.compile(str);
            Builder builder2 = (Builder) this.holder;
            synchronized (builder2) {
                ((LruMap) builder2.params).put(str, pattern);
            }
        }
        return pattern;
    }

    @Override
    public Iterator iterator(Source source, String str) {
        // The returned iterator is given this instance along with the source and the string.
        return new FilterIterator(this, source, str, 0);
    }

    /**
     * Holder must be a ConfigHolder built by the int-and-byte constructor, whose own holder is the
     * pattern cache.
     */
    public boolean matches(CharSequence charSequence, Node node) {
        String str = node.pattern;
        // An empty pattern never matches.
        if (str.length() == 0) {
            return false;
        }
        Matcher matcher = ((ConfigHolder) this.holder).compilePattern(str).matcher(charSequence);
        // The result is true only when the whole input matches. With pattern "\d+", "123" is true,
        // "123a" passes lookingAt but fails matches, and "a1" fails at lookingAt.
        return matcher.lookingAt() ? matcher.matches() : false;
    }
}
