package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public final class Launcher {

    /** The song's own YouTube Music link, else a YouTube Music search for its title and artists. */
    public static String songUri(String title, List<?> artists, String youtubeMusicUrl) {
        if (youtubeMusicUrl != null && !youtubeMusicUrl.isEmpty()) {
            return youtubeMusicUrl;
        }
        return "https://music.youtube.com/search?q=" + Uri.encode(title + " " + TextUtils.join(" ", artists));
    }
}
