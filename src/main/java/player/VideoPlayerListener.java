package player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import popup.PopupState;

/**
 * Starts the tutorial video once the popup's player is ready. The link may be a plain video id or
 * a YouTube address, from which the id is taken.
 */
public final class VideoPlayerListener extends AbstractYouTubePlayerListener {
    public final PopupState popupState;
    public final String videoId;

    public VideoPlayerListener(PopupState popupState, String videoId) {
        this.popupState = popupState;
        this.videoId = videoId;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // Starts at 0 seconds; a t= in the link is dropped by extractVideoId.
        youTubePlayer.loadVideo(extractVideoId(videoId), 0f);
    }

    /**
     * "https://www.youtube.com/watch?v=ID&t=5", "https://youtu.be/ID?si=x",
     * "https://www.youtube.com/embed/ID" and ".../shorts/ID" all give ID; anything else is
     * returned as it is.
     */
    public static String extractVideoId(String link) {
        if (link == null) {
            // A null link gives an empty id instead of an exception.
            return "";
        }
        String id = link.trim();
        int v = id.indexOf("v=");
        // v= counts only at the start or after ? or &, so "nav=x" in a link is not read as an id.
        if (v >= 0 && (v == 0 || id.charAt(v - 1) == '?' || id.charAt(v - 1) == '&')) {
            id = id.substring(v + 2);
        } else if (id.contains("youtu.be/")) {
            // +9 skips "youtu.be/"; likewise +7 and +8 skip "/embed/" and "/shorts/".
            id = id.substring(id.indexOf("youtu.be/") + 9);
        } else if (id.contains("/embed/")) {
            id = id.substring(id.indexOf("/embed/") + 7);
        } else if (id.contains("/shorts/")) {
            id = id.substring(id.indexOf("/shorts/") + 8);
        } else {
            return id;
        }
        // Each delimiter cuts in turn at its first occurrence: "ID?si=x#t" becomes "ID".
        for (char end : new char[]{'&', '?', '#', '/'}) {
            int i = id.indexOf(end);
            if (i >= 0) {
                id = id.substring(0, i);
            }
        }
        return id;
    }
}
