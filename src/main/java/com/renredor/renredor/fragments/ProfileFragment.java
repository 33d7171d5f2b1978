/*
 * Profile fragment that loads the user's info and a list of posts, and can pick a new photo and
 * upload it. onCreateView builds three request values from native strings, binds views, sets up a
 * HistoryAdapter over items, sends the user info request at once with caching off and posts
 * pendingTask on the main-thread handler; onDestroyView removes that task. loadPosts sends the
 * posts request with photoKey. onActivityResult decodes a picked image, shows it in avatarView and
 * passes it to PhotoUploadTask. The host must implement MainCallbacks, which onAttach checks;
 * onDetach clears listener.
 */
package com.renredor.renredor.fragments;

import com.android.volley.DefaultRetryPolicy;

import app.tasks.PendingRunnable;

import app.network.FragmentHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UrlHelper;

import java.io.IOException;
import java.util.ArrayList;

import app.listing.HistoryAdapter;

import purchase.BottomNavHandler;
import purchase.ChipNavHandler;
import purchase.NavigationHelper;

import app.handlers.MainCallbacks;
import app.handlers.PhotoUploadTask;
import app.handlers.ProfileClickListener;
import app.handlers.ProfileRequest;
import app.handlers.ProfileResponseHandler;

import app.handlers.ScrollListener;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.toolbox.Volley;

public class ProfileFragment extends Fragment {

    /**
     * Only selectedKey is set to null here, but all four start null. The first three stay null if
     * their native string does not split into three parts.
     */
    public String userKey, uploadKey, photoKey, selectedKey = null;
    public Button uploadButton;
    public AppCompatButton followButton, messageButton;
    public ImageButton editButton;
    public RecyclerView postList;
    public ArrayList items;
    public HistoryAdapter adapter;
    public NavigationHelper helper;
    public PendingRunnable pendingTask;
    public MainCallbacks listener;
    public BottomNavHandler menuHelper;

    public ImageView coverView, iconView, badgeView;
    public TextView nameView, bioView;
    public ChipNavHandler prefs;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * fragment must be built on a thread with a looper, normally the main thread.
     */
    public final Handler handler = new Handler();

    static {
        // Loaded during class initialisation, before onCreateView calls the three native methods.
        System.loadLibrary("native-lib");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558464, container, false);

        // Rebuild the user info value from its native parts
        String[] parts = userInfo().split(":");
        if (parts.length == 3) {
            userKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }

        // Rebuild the upload value from its native parts
        String[] part = uploadPhoto().split(":");
        // Same three-part rule as userKey; any other count leaves uploadKey null.
        if (part.length == 3) {
            uploadKey = UrlHelper.build(part[0], part[1]) + part[2];
        }

        // Rebuild the photo value from its native parts
        String[] string = fetchPhoto().split(":");
        if (string.length == 3) {
            photoKey = UrlHelper.build(string[0], string[1]) + string[2];
        }

        postList = view.findViewById(2131362403);
        uploadButton = view.findViewById(2131362617);
        followButton = view.findViewById(2131362590);
        messageButton = view.findViewById(2131362596);
        editButton = view.findViewById(2131362114);

        coverView = view.findViewById(2131362401);
        iconView = view.findViewById(2131362062);
        nameView = view.findViewById(2131362593);
        bioView = view.findViewById(2131361985);
        badgeView = view.findViewById(2131362594);

        // Initialize helpers
        helper = new NavigationHelper(requireContext());
        menuHelper = new BottomNavHandler(requireContext());
        prefs = new ChipNavHandler(requireContext(), 0);

        // Set up the RecyclerView
        items = new ArrayList<>();
        adapter = new HistoryAdapter(1);
        adapter.context = getContext();
        adapter.items = items;

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        postList.setLayoutManager(layoutManager);
        postList.setItemViewCacheSize(13);
        postList.setAdapter(adapter);
        // With nested scrolling off, the list does not send nested scroll events to a scrolling
        // parent.
        postList.setNestedScrollingEnabled(false);

        postList.setOnScrollListener(new ScrollListener(2, this));
        uploadButton.setOnClickListener(new ProfileClickListener(this, 0));
        followButton.setOnClickListener(new ProfileClickListener(this, 1));
        editButton.setOnClickListener(new ProfileClickListener(this, 2));

        helper.show();
        // The fourth and fifth arguments receive the outcome: FragmentHolder with kind 24 and
        // ProfileResponseHandler with kind 0. The request kind is 2, and userKey may be null if
        // its native string was malformed.
        JsonObjectRequest request = new ProfileRequest(this, userKey, new FragmentHolder(24, this), new ProfileResponseHandler(this, 0), 2);

        // Turning caching off for this request, and clearing the queue's cache right after adding
        // it, makes Volley fetch the profile from the network.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new queue is made for this request, apart from the one loadPosts makes.
        RequestQueue queue = Volley.newRequestQueue(requireContext());
        queue.add(request);
        queue.getCache().clear();

        pendingTask = new PendingRunnable(18, this);
        // The runnable is posted on the main thread handler; onDestroyView() removes it so it does not run
        // after the view is gone.
        handler.post(pendingTask);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // pendingTask is null if onCreateView() has not posted anything yet, so the check prevents a
        // bad removeCallbacks call.
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
    }

    public final void loadPosts() {
        // Posts are loaded only while the fragment is attached with a context, otherwise requireContext() would
        // have no host.
        if (!isAdded() || getContext() == null) {
            Log.e("@@@", "Fragment not attached, skipping fetchPosts");
            return;
        }

        // Both outcomes go to ProfileResponseHandler, as kinds 2 and 3, with request kind 1.
        // Unlike the user info request, this one keeps Volley's default caching.
        JsonObjectRequest request = new ProfileRequest(this, photoKey, new ProfileResponseHandler(this, 2), new ProfileResponseHandler(this, 3), 1);

        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call makes its own new queue for its single request.
        Volley.newRequestQueue(requireContext()).add(request);
    }

    public ImageView avatarView;

    public final void showToast(String string) {
        // A detached fragment has no context for a toast.
        if (getContext() != null) {
            Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only results for request code 1 that carry data are handled; a
        // cancelled pick or a null intent is ignored.
        if (resultCode == -1 && requestCode == 1 && data != null) {
            Uri selectedImage = data.getData();
            try {
                // The one-element array is passed to execute as its whole argument list, so the
                // task gets the same bitmap that is shown in avatarView.
                Bitmap[] bitmap = {MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), selectedImage)};

                //Set bitmap image to image view
                this.avatarView.setImageBitmap(bitmap[0]);

                //Start the background task with the bitmap
                new PhotoUploadTask(this).execute(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                // A failed decode shows a toast and uploads nothing; showToast does nothing if the
                // fragment has no context.
                showToast("Error: Failed to load image");
            }
        }
    }

    private native String userInfo();

    private native String uploadPhoto();

    private native String fetchPhoto();


    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that does not implement MainCallbacks stops the attach at once with the exception
        // below, so this fragment works only inside such activities.
        if (activity instanceof MainCallbacks) {
            this.listener = (MainCallbacks) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding the activity after it
        // leaves.
        this.listener = null;
    }
}
