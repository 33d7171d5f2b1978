// Stand-in for com.denzcoskun.imageslider.ImageSlider (com.github.denzcoskun:ImageSlideshow), which
// the registry does not serve: a view that shows a list of slides one at a time, loading each image
// with Glide and moving to the next slide on a timer while it is attached.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
    private static final long PERIOD = 3000L;

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) {
                showSlide((current + 1) % slides.size());
            }
            handler.postDelayed(this, PERIOD);
        }
    };
    private List<SlideModel> slides = new ArrayList<>();
    private int current;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the slides and shows the first one; an empty list clears the slider.
     */
    public void setImageList(List<SlideModel> imageList) {
        slides = new ArrayList<>(imageList);
        if (slides.isEmpty()) {
            current = 0;
            Glide.with(this).clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            showSlide(0);
        }
    }

    private void showSlide(int index) {
        current = index;
        SlideModel slide = slides.get(index);
        ScaleTypes scaleType = slide.getScaleType();
        if (scaleType == ScaleTypes.CENTER_INSIDE) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (scaleType == ScaleTypes.FIT) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(this).load(slide.getImageUrl()).into(imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(advance, PERIOD);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
