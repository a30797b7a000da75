/*
 * Thin static wrappers around Android text layout, editor bounds and URL encoding calls that fix
 * some of their arguments, so callers pass only the values that change.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class TextLayoutUtils {

    public static final BoringLayout.Metrics isBoringMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        // Passing null as the metrics lets BoringLayout allocate a new Metrics object, and the
        // result is null when the text cannot be laid out as a single boring line.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static final BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // A spacing multiplier of 1.0 and an addition of 0.0 leave line spacing unchanged, and the
        // trailing true turns on fallback line spacing, matching isBoringMetrics.
        return new BoringLayout(text, paint, width, alignment, 1.0f, 0.0f, metrics, includePad, ellipsize, ellipsizedWidth, true);
    }

    public static final EditorBoundsInfo.Builder createEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static final String urlEncode(String rawKey) {
        // The Charset overload throws no checked exception, and a space becomes "+", so "a b"
        // encodes to "a+b".
        return URLEncoder.encode(rawKey, StandardCharsets.UTF_8);
    }
}
