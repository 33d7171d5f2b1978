package i4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The side sheet's geometry for one edge (see sidesheet.SideSheetEdgeCallback), and J, the
 * thumbnail loader of the support screen's tutorial.
 */
public abstract class d_2 {

    /**
     * Matches an 11-character id after youtu.be/, a v= parameter, or an /embed/, /shorts/, /live/
     * or /v/ path; group 1 is the id.
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/live/|/v/)([A-Za-z0-9_-]{11})");

    public d_2() {
    }

    /**
     * calculateSlideOffset.
     */
    public abstract float f(int state);

    /**
     * minViewPosH.
     */
    public abstract int w();

    /**
     * maxViewPosH.
     */
    public abstract int v();

    /**
     * sheetEdge.
     */
    public abstract int B();

    /**
     * expandedOffset.
     */
    public abstract int t();

    /**
     * hiddenOffset.
     */
    public abstract int u();

    /**
     * The margin on the side next to the sheet's edge.
     */
    public abstract int c(ViewGroup.MarginLayoutParams child);

    /**
     * The inner margin.
     */
    public abstract int r(ViewGroup.MarginLayoutParams child);

    /**
     * parentInnerEdge.
     */
    public abstract int A(CoordinatorLayout parent);

    /**
     * outerEdge.
     */
    public abstract int y(View view);

    /**
     * isSwipeSignificant.
     */
    public abstract boolean I(float xVelocity, float yVelocity);

    /**
     * isExpandingOutwards.
     */
    public abstract boolean F(float xVelocity);

    /**
     * releasedCloseToInnerEdge.
     */
    public abstract boolean G(View sheet);

    /**
     * shouldHide.
     */
    public abstract boolean W(View sheet, float yVelocity);

    /**
     * updateAdjacentMargin.
     */
    public abstract void Y(ViewGroup.MarginLayoutParams child, int marginValue);

    /**
     * updateSiblingParams.
     */
    public abstract void Z(ViewGroup.MarginLayoutParams child, int state, int marginValue);

    /**
     * Shows the tutorial's thumbnail in view: the link itself when it is an image, else the
     * YouTube thumbnail of the video it names or links to.
     */
    public static void J(Context context, String link, ImageView view) {
        // A null link throws in thumbnailUrl before Glide is asked for anything.
        Glide.with(context).load(thumbnailUrl(link)).into(view);
    }

    /**
     * The link when it is an image address; the standard YouTube thumbnail of the video id that
     * is the link or is in it otherwise (the link as is when it holds no id).
     */
    public static String thumbnailUrl(String link) {
        // A bare 11-character string is taken as a video id before any image check, so such a
        // string never reaches that test.
        if (link.matches("[A-Za-z0-9_-]{11}")) {
            return "https://img.youtube.com/vi/" + link + "/hqdefault.jpg";
        }
        // Only the part before ? or # is tested, lowercased, so "photo.PNG?w=200" counts as an
        // image.
        String path = link.split("[?#]", 2)[0].toLowerCase(Locale.ROOT);
        if (path.matches(".*\\.(jpe?g|png|gif|webp|bmp)$")) {
            return link;
        }
        Matcher matcher = VIDEO_ID.matcher(link);
        if (matcher.find()) {
            return "https://img.youtube.com/vi/" + matcher.group(1) + "/hqdefault.jpg";
        }
        // A link that is neither an image nor a video reference is handed to Glide unchanged.
        return link;
    }
}
