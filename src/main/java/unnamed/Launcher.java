/*
 * Builds the link for opening a song in YouTube Music and wraps coroutine launch for Java callers.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Launcher {

    /** The song's own YouTube Music link, else a YouTube Music search for its title and artists. */
    public static String songUri(String title, List<?> artists, String youtubeMusicUrl) {
        if (youtubeMusicUrl != null && !youtubeMusicUrl.isEmpty()) {
            return youtubeMusicUrl;
        }
        // Uri.encode escapes spaces and reserved characters. For example, title Hey with artists A
        // and B gives q=Hey%20A%20B. An empty artist list leaves a trailing encoded space.
        return "https://music.youtube.com/search?q=" + Uri.encode(title + " " + TextUtils.join(" ", artists));
    }

    /** kotlinx.coroutines' launch with the default start; a null context means none. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        // Start is always CoroutineStart.DEFAULT, so the block is scheduled at once.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }
}
