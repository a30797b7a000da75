package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

public final class j51 {
    public static ColorScheme v(Composer composer) {
        return MaterialTheme.INSTANCE.getColorScheme(composer, 0);
    }

    public static Typography x(Composer composer) {
        return MaterialTheme.INSTANCE.getTypography(composer, 0);
    }
}
