package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class TextComposables {
    /**
     * material3 Text. color is a Color's bits, textAlign a TextAlign or null, overflow 2 Ellipsis; mask is
     * Text's own default mask (bit 2 color, 10 textAlign, 12 overflow, 14 maxLines, 17 style).
     */
    public static void Text(String text, Modifier modifier, long color, long fontSize, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            TextStyle style, Composer composer, int changed, int changed1, int mask) {
        ComposeBridgesKt.TextBridge(text, modifier, color, textAlign, overflow, maxLines, style, mask, composer, 0);
    }
}
