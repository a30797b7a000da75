package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.text.input.VisualTransformation;

import com.gcdsoftware.orbit.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Draws the settings screen in four parts: notifications, polling and the two key fields, Drive
 * backup, and About. All inputs are final fields fixed at construction, so a change to any
 * captured object needs a new instance.
 */
public final class SettingsContent implements Function3 {
    public final ThemeColors colors;
    public final FocusManager focusState;
    public final CoroutineScope actions;
    public final SettingsStore launcher;
    public final Context context;
    public final ActivityResultLauncher<String[]> driveLauncher;
    public final boolean enabled;
    public final ActivityResultLauncher<String> onNotificationToggle;
    public final State<Boolean> notificationsState;
    public final State<Boolean> pollIntervalState;
    public final MutableState<String> apiKey;
    public final MutableState<Boolean> apiKeyFocusRequester;
    public final MutableState<String> secondaryApiKey;
    public final MutableState<Boolean> secondaryApiKeyFocusRequester;
    public final ActivityResultLauncher<String> driveSignIn;
    public final String driveAccount;
    public final FavoritesBackup driveRepository;
    public final State<String> driveAccountState;
    public final MutableState<Boolean> driveRestoreFailedState;
    public final State<Boolean> includeSettingsState;

    /**
     * Stores references only, with no checks, so nulls are accepted here. The State arguments
     * are only read. driveAccount is the file name offered for a new backup document, while
     * driveAccountState holds the linked document's URI and is read on every pass.
     */
    public SettingsContent(
        ThemeColors colors,
        FocusManager focusState,
        CoroutineScope actions,
        SettingsStore launcher,
        Context context,
        ActivityResultLauncher<String[]> driveLauncher,
        boolean enabled,
        ActivityResultLauncher<String> onNotificationToggle,
        State<Boolean> notificationsState,
        State<Boolean> pollIntervalState,
        MutableState<String> apiKey,
        MutableState<Boolean> apiKeyFocusRequester,
        MutableState<String> secondaryApiKey,
        MutableState<Boolean> secondaryApiKeyFocusRequester,
        ActivityResultLauncher<String> driveSignIn,
        String driveAccount,
        FavoritesBackup driveRepository,
        State<String> driveAccountState,
        MutableState<Boolean> driveRestoreFailedState,
        State<Boolean> includeSettingsState) {

        this.colors = colors;
        this.focusState = focusState;
        this.actions = actions;
        this.launcher = launcher;
        this.context = context;
        this.driveLauncher = driveLauncher;
        this.enabled = enabled;
        this.onNotificationToggle = onNotificationToggle;
        this.notificationsState = notificationsState;
        this.pollIntervalState = pollIntervalState;
        this.apiKey = apiKey;
        this.apiKeyFocusRequester = apiKeyFocusRequester;
        this.secondaryApiKey = secondaryApiKey;
        this.secondaryApiKeyFocusRequester = secondaryApiKeyFocusRequester;
        this.driveSignIn = driveSignIn;
        this.driveAccount = driveAccount;
        this.driveRepository = driveRepository;
        this.driveAccountState = driveAccountState;
        this.driveRestoreFailedState = driveRestoreFailedState;
        this.includeSettingsState = includeSettingsState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        try {
            PaddingValues scope = (PaddingValues) scopeArg;
            Composer composer = (Composer) composerArg;
            int slots = (Integer) changedArg;
            ThemeColors themeColors = colors;
            // primaryColor is read once and passed twice to nj0.n for each of the two text fields.
            long primaryColor = themeColors.primary;
            // When neither bit 1 nor bit 2 of the flag word is set, exactly one of them is filled
            // in from composer.changed(scope): 4 if it returns true, 2 if not. A word that already has
            // either bit is left as passed.
            if ((slots & 6) == 0) {
                slots |= composer.changed(scope) ? 4 : 2;
            }
            // The body runs only when composer.shouldExecute returns true for this comparison and the low bit.
            // The comparison is false only for flag words whose bits 0, 1 and 4 read exactly 0, 1,
            // 1: for example 18 (0x12) or 50 (0x32), since 50 & 0x13 = 18. For 19 or 20 it is
            // true. Otherwise the else branch calls composer.skipToGroupEnd and nothing below is drawn.
            if (composer.shouldExecute((slots & 0x13) != 18, slots & 1)) {
                Modifier base = Modifier.Companion;
                // base is the starting modifier for every block. Each block builds from it rather
                // than from the column's padded modifier.
                Modifier paddingModifier = androidx.compose.foundation.layout.b.g(ds0.S(androidx.compose.foundation.layout.b.e(
                        androidx.compose.foundation.layout.c.b(base), scope), ds0.J(composer)), 24.0F, 8.0F);
                Arrangement.Vertical verticalArrangement = qv0.g;
                Alignment.Horizontal colMeasurePolicy = nj0.r;
                MeasurePolicy columnMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                // Long.hashCode folds the long to an int as (int)(v ^ (v >>> 32)). For example,
                // 0x1_0000_0002 becomes 1 ^ 2 = 3.
                int columnSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap columnMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier columnMods = ek.B(composer, paddingModifier);
                Function0 columnContentFactory = ct.b;
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                // These three updaters and columnContentFactory are read once and reused by every
                // row and column below. Each block applies them in the same order: measure policy,
                // measure blocks, the hq1.v step, then modifiers.
                Function2 columnMeasureBlocksUpdater = ct.e;
                ek.I(composer, columnMeasureBlocksUpdater, columnMeasurePolicy);

                Function2 columnSizeUpdater = ct.d;
                ek.I(composer, columnSizeUpdater, columnMeasureBlocks);

                Function2 columnSetCompositeKey = ct.f;
                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), columnSize)) {
                    hq1.v(columnSize, composer, columnSize, columnSetCompositeKey);
                }

                Function2 columnSetModifierFix = ct.c;
                ek.I(composer, columnSetModifierFix, columnMods);

                // Notifications section
                String notificationsLabelString = fn2.V(R.string.settings_notifications, composer);
                TextStyle titleStyle = j51.x(composer).getTitleMedium();
                qj2.b(notificationsLabelString, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131070);

                Modifier headerModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base), 0.0F, 8.0F,
                        0.0F, 13);
                Alignment.Vertical vert = nj0.q;
                Arrangement.Horizontal horizontal = qv0.e;
                MeasurePolicy rowMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int composerHashCode = Long.hashCode(mx2.w(composer));
                CompositionLocalMap rowMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier rowMods = ek.B(composer, headerModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, rowMeasurePolicy);
                ek.I(composer, columnSizeUpdater, rowMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), composerHashCode)) {
                    hq1.v(composerHashCode, composer, composerHashCode, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, rowMods);
                // Weight 1.0 with fill lets this label column take the width left over after the
                // switch beside it is measured. The switch therefore keeps its own size however
                // long the text is.
                Modifier labelColumnModifier = androidx.compose.foundation.layout.b.i(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy columnPolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int labelColumnSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap labelColumnMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier labelColumnMods = ek.B(composer, labelColumnModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, columnPolicy);
                ek.I(composer, columnSizeUpdater, labelColumnMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), labelColumnSize)) {
                    hq1.v(labelColumnSize, composer, labelColumnSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, labelColumnMods);
                String firstLabel = fn2.V(R.string.song_notif_title, composer);
                TextStyle warningTextStyle = j51.x(composer).getBodyLarge();
                qj2.b(firstLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, warningTextStyle, composer, 0, 0, 131070);
                String secondLabel = fn2.V(R.string.song_notif_hint, composer);
                TextStyle hintTextStyle = j51.x(composer).getBodyMedium();

                long onSurfaceVariant = themeColors.onSurfaceVariant;
                qj2.b(secondLabel, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), onSurfaceVariant, 0L, 0L,
                        null, 0L, 0, false, 0, 0, hintTextStyle, composer, 48, 0, 131064);
                // This ends the notification label column. The switch that follows is laid out in
                // the row, beside the column.
                composer.endNode();

                // The switch shows as checked only when the stored notification value is true and
                // enabled is true. With enabled false it always reads off, whatever is stored.
                boolean notificationsChecked = (Boolean) notificationsState.getValue() && enabled;
                boolean notificationsToggleChanged = composer.changedInstance(actions) | composer.changedInstance(launcher) | composer.changedInstance(context)
                        | composer.changedInstance(onNotificationToggle);
                Object notificationsToggleHandler = composer.rememberedValue();
                Object emptyValue = gt.a;
                // A handler is rebuilt when any flagged captured object changes, or when the value
                // read is still emptyValue. Otherwise the earlier instance is reused. A capture
                // added to the constructor call but not to the flag keeps its old object.
                if (notificationsToggleChanged || notificationsToggleHandler == emptyValue) {
                    notificationsToggleHandler = new ScopeLauncherLambda(actions, context, onNotificationToggle, launcher, (byte) 5);
                    composer.updateRememberedValue(notificationsToggleHandler);
                }
                androidx.compose.material3.a.a(notificationsChecked, (Function1) notificationsToggleHandler, null, false, null,
                        composer, 0, 124);
                composer.endNode();

                Modifier topRowModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base), 0.0F,
                        16.0F, 0.0F, 13);
                MeasurePolicy topRowMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int topRowSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap topRowMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier topRowMods = ek.B(composer, topRowModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, topRowMeasurePolicy);
                ek.I(composer, columnSizeUpdater, topRowMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), topRowSize)) {
                    hq1.v(topRowSize, composer, topRowSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, topRowMods);
                Modifier topLabelModifier = androidx.compose.foundation.layout.b.i(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy topLabelMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int topLabelSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap topLabelMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier topLabelMods = ek.B(composer, topLabelModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, topLabelMeasurePolicy);
                ek.I(composer, columnSizeUpdater, topLabelMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), topLabelSize)) {
                    hq1.v(topLabelSize, composer, topLabelSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, topLabelMods);
                String pollIntervalTitle = fn2.V(R.string.poll_without_auto_title, composer);
                TextStyle titleLabelStyle = j51.x(composer).getBodyLarge();
                qj2.b(pollIntervalTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleLabelStyle, composer, 0, 0, 131070);
                String pollIntervalHint = fn2.V(R.string.poll_without_auto_hint, composer);
                TextStyle hintLabelStyle = j51.x(composer).getBodyMedium();
                long descColor = themeColors.onSurfaceVariant;
                qj2.b(pollIntervalHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, hintLabelStyle, composer, 48, 0, 131064);
                composer.endNode();

                // Polling only applies while notifications are on and the switch is enabled
                boolean switchTargetState = sq0.e(pollIntervalState) && (Boolean) notificationsState.getValue() && enabled;
                // switchEnabled leaves out the sq0.e check. While notifications are on and
                // enabled, the switch can therefore be enabled but unchecked.
                boolean switchEnabled = (Boolean) notificationsState.getValue() && enabled;
                boolean pollIntervalChanged = composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object pollIntervalHandler = composer.rememberedValue();
                if (pollIntervalChanged || pollIntervalHandler == emptyValue) {
                    // The same class with the same captures is built with 0 for the
                    // include-settings row. The trailing byte is the only thing that tells these
                    // two handlers apart.
                    pollIntervalHandler = new ScopeSettingsLambda(actions, launcher, (byte) 1);
                    composer.updateRememberedValue(pollIntervalHandler);
                }
                // switchEnabled goes in the slot that the other switches in this file leave false.
                androidx.compose.material3.a.a(switchTargetState, (Function1) pollIntervalHandler, null, switchEnabled, null,
                        composer, 0, 108);
                composer.endNode();

                String pollIntervalInputTitle = fn2.V(R.string.poll_interval_title, composer);
                TextStyle pollIntervalInputTitleStyle = j51.x(composer).getBodyLarge();
                qj2.b(pollIntervalInputTitle, androidx.compose.foundation.layout.b.i(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, pollIntervalInputTitleStyle, composer, 48, 0, 131068);
                String pollIntervalInputHint = fn2.V(R.string.poll_interval_hint, composer);
                TextStyle pollIntervalInputHintStyle = j51.x(composer).getBodyMedium();
                long descColor2 = themeColors.onSurfaceVariant;
                qj2.b(pollIntervalInputHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor2, 0L,
                        0L, null, 0L, 0, false, 0, 0, pollIntervalInputHintStyle, composer, 48, 0, 131064);
                // This field sits under the poll interval title and hint and uses
                // pollIntervalFieldText. Its value is read from apiKey.
                String apiKeyValue = (String) apiKey.getValue();
                Modifier apiKeyInputModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base),
                        0.0F, 8.0F, 0.0F, 13);
                // The flag covers focusState, actions and launcher, but not apiKeyFocusRequester
                // or apiKey. The handler keeps whichever of those two it was built with.
                boolean apiKeyChanged = composer.changed(focusState) | composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object apiKeyHandler = composer.rememberedValue();
                if (apiKeyChanged || apiKeyHandler == emptyValue) {
                    apiKeyHandler = new IntervalInputLambda(apiKeyFocusRequester, actions, apiKey, focusState, launcher);
                    composer.updateRememberedValue(apiKeyHandler);
                }
                Modifier apiKeyModifier = androidx.compose.ui.focus.a.b(apiKeyInputModifier, (Function1) apiKeyHandler);
                KeyboardOptions apiKeyKeyboardOptions = ComposeBridgesKt.keyboardOptions(3);
                boolean apiKeyHandlerChanged = composer.changed(focusState) | composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object apiKeyKeyHandler = composer.rememberedValue();
                if (apiKeyHandlerChanged || apiKeyKeyHandler == emptyValue) {
                    apiKeyKeyHandler = new IntervalInputLambda(actions, apiKey, focusState, apiKeyFocusRequester, launcher);
                    composer.updateRememberedValue(apiKeyKeyHandler);
                }
                KeyboardActions apiKeyKeyHandlerWrapper = new KeyboardActions((Function1) apiKeyKeyHandler, null, null, null, null, null);
                TextFieldColors apiKeyColors = nj0.n(primaryColor, primaryColor, composer);
                // No change flag here: the handler is built once, while the read value is
                // emptyValue. Later passes reuse it even if apiKey or apiKeyFocusRequester are
                // different objects.
                Object apiKeyFocusHandler = composer.rememberedValue();
                if (apiKeyFocusHandler == emptyValue) {
                    apiKeyFocusHandler = new InputChangeLambda(apiKeyFocusRequester, apiKey, (byte) 0);
                    composer.updateRememberedValue(apiKeyFocusHandler);
                }
                ek.e(apiKeyValue, (Function1) apiKeyFocusHandler, apiKeyModifier, false, null, null,
                        SettingsComposables.pollIntervalFieldText,
                        yv2.x(1103426685, new IntervalContentLambda(apiKeyFocusRequester, apiKey, focusState, (byte) 5), composer),
                        null, apiKeyKeyboardOptions, apiKeyKeyHandlerWrapper, true, 0, 0, null, apiKeyColors, composer, 48,
                        12779952, 3958776);

                String apiKeyTitle = fn2.V(R.string.xmplaylist_api_key_title, composer);
                TextStyle apiKeyTitleStyle = j51.x(composer).getBodyLarge();
                qj2.b(apiKeyTitle, androidx.compose.foundation.layout.b.i(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L, null, 0L, 0,
                        false, 0, 0, apiKeyTitleStyle, composer, 48, 0, 131068);
                String apiKeyHint = fn2.V(R.string.xmplaylist_api_key_hint, composer);
                TextStyle apiKeyHintStyle = j51.x(composer).getBodyMedium();
                long descColor3 = themeColors.onSurfaceVariant;
                qj2.b(apiKeyHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor3, 0L, 0L, null,
                        0L, 0, false, 0, 0, apiKeyHintStyle, composer, 48, 0, 131064);
                // This second field follows the xmplaylist key title and hint, and its value comes
                // from secondaryApiKey.
                String secondaryApiKeyValue = (String) secondaryApiKey.getValue();
                Modifier secondaryApiKeyModifier = androidx.compose.foundation.layout.b.i(
                        androidx.compose.foundation.layout.c.c(base), 0.0F, 8.0F, 0.0F, 13);
                // Only actions and launcher are flagged. secondaryApiKey and
                // secondaryApiKeyFocusRequester stay as first captured.
                boolean secondaryKeyChanged = composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object secondaryKeyHandler = composer.rememberedValue();
                if (secondaryKeyChanged || secondaryKeyHandler == emptyValue) {
                    secondaryKeyHandler = new ApiKeyInputLambda(secondaryApiKeyFocusRequester, actions, secondaryApiKey, launcher);
                    composer.updateRememberedValue(secondaryKeyHandler);
                }
                Modifier secondaryApiKeyModifierWithFocus = androidx.compose.ui.focus.a.b(secondaryApiKeyModifier,
                        (Function1) secondaryKeyHandler);
                VisualTransformation visualTransform = new PasswordVisualTransformation();
                KeyboardOptions secondaryApiKeyKeyboardOptions = ComposeBridgesKt.keyboardOptions(7);
                boolean secondaryKeyHandlerChanged = composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object secondaryKeyHandlerNav = composer.rememberedValue();
                if (secondaryKeyHandlerChanged || secondaryKeyHandlerNav == emptyValue) {
                    secondaryKeyHandlerNav = new ApiKeyInputLambda(actions, secondaryApiKey, secondaryApiKeyFocusRequester, launcher);
                    composer.updateRememberedValue(secondaryKeyHandlerNav);
                }
                KeyboardActions secondaryApiKeyKeyHandler = new KeyboardActions((Function1) secondaryKeyHandlerNav, null, null, null, null, null);
                TextFieldColors secondaryApiKeyColors = nj0.n(primaryColor, primaryColor, composer);
                // Like apiKeyFocusHandler, this is built only on the first pass and is never
                // rebuilt.
                Object secondaryKeyFocusHandler = composer.rememberedValue();
                if (secondaryKeyFocusHandler == emptyValue) {
                    secondaryKeyFocusHandler = new InputChangeLambda(secondaryApiKeyFocusRequester, secondaryApiKey, (byte) 1);
                    composer.updateRememberedValue(secondaryKeyFocusHandler);
                }
                ek.e(secondaryApiKeyValue, (Function1) secondaryKeyFocusHandler, secondaryApiKeyModifierWithFocus, false, null,
                        SettingsComposables.apiKeyFieldText, null, null, visualTransform, secondaryApiKeyKeyboardOptions,
                        secondaryApiKeyKeyHandler, true, 0, 0, null, secondaryApiKeyColors, composer, 12582960, 12804096,
                        3948408);
                // The button is keyed on context alone. A new context replaces the handler, but
                // other field changes do not.
                boolean apiKeyButtonChanged = composer.changedInstance(context);
                Object apiKeyButtonHandler = composer.rememberedValue();
                if (apiKeyButtonChanged || apiKeyButtonHandler == emptyValue) {
                    // All four ContextLambda handlers capture only context. The byte (6 here; 3, 4
                    // and 5 below) is all that separates the buttons' actions.
                    apiKeyButtonHandler = new ContextLambda(context, (byte) 6);
                    composer.updateRememberedValue(apiKeyButtonHandler);
                }
                g72.h((Function0) apiKeyButtonHandler, null, false, null, null, null, SettingsComposables.apiKeyButtonContent,
                        composer, 805306368, 510);
                j5.d(composer, androidx.compose.foundation.layout.c.d(base, 28.0F));

                // Drive backup section
                String driveBackupTitle = fn2.V(R.string.drive_backup, composer);
                TextStyle driveBackupTitleStyle = j51.x(composer).getTitleMedium();
                qj2.b(driveBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, driveBackupTitleStyle, composer, 0, 0, 131070);
                Modifier backupHeaderModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base),
                        0.0F, 8.0F, 0.0F, 13);
                MeasurePolicy backupHeaderMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int backupHeaderSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap backupHeaderMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier backupHeaderMods = ek.B(composer, backupHeaderModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, backupHeaderMeasurePolicy);
                ek.I(composer, columnSizeUpdater, backupHeaderMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), backupHeaderSize)) {
                    hq1.v(backupHeaderSize, composer, backupHeaderSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, backupHeaderMods);
                Modifier backupLabelModifier = androidx.compose.foundation.layout.b.i(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy backupLabelMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int backupLabelSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap backupLabelMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier backupLabelMods = ek.B(composer, backupLabelModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, backupLabelMeasurePolicy);
                ek.I(composer, columnSizeUpdater, backupLabelMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), backupLabelSize)) {
                    hq1.v(backupLabelSize, composer, backupLabelSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, backupLabelMods);
                String autoBackupTitle = fn2.V(R.string.auto_backup_title, composer);
                TextStyle autoBackupTitleStyle = j51.x(composer).getBodyLarge();
                qj2.b(autoBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, autoBackupTitleStyle, composer, 0, 0, 131070);
                String autoBackupHint = fn2.V(R.string.auto_backup_hint, composer);
                TextStyle autoBackupHintStyle = j51.x(composer).getBodyMedium();
                long descColor4 = themeColors.onSurfaceVariant;
                qj2.b(autoBackupHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor4, 0L, 0L,
                        null, 0L, 0, false, 0, 0, autoBackupHintStyle, composer, 48, 0, 131064);
                composer.endNode();

                // Auto backup is on while a Drive account is signed in
                boolean driveSignInConsumed = (String) driveAccountState.getValue() != null;
                // restoreFailedState is captured by the handler but is not part of this flag.
                boolean autoBackupChanged = composer.changedInstance(driveSignIn) | composer.changed(driveAccount) | composer.changedInstance(actions)
                        | composer.changedInstance(driveRepository);
                Object autoBackupToggleHandler = composer.rememberedValue();
                MutableState<Boolean> restoreFailedState = driveRestoreFailedState;
                if (autoBackupChanged || autoBackupToggleHandler == emptyValue) {
                    autoBackupToggleHandler = new BackupSwitchLambda(driveSignIn, driveAccount, actions, restoreFailedState,
                            driveRepository, (byte) 4);
                    composer.updateRememberedValue(autoBackupToggleHandler);
                }
                // The switch reflects whether a Drive account value is present, not a stored
                // preference of its own.
                androidx.compose.material3.a.a(driveSignInConsumed, (Function1) autoBackupToggleHandler, null, false, null,
                        composer, 0, 124);
                composer.endNode();

                Modifier includeSettingsRowModifier = androidx.compose.foundation.layout.b.i(
                        androidx.compose.foundation.layout.c.c(base), 0.0F, 16.0F, 0.0F, 13);
                // includeSettingsState is read here and again for the row's first child, both
                // within the same pass.
                boolean includeSettingsChecked = (Boolean) includeSettingsState.getValue();
                int includeSettingsRole = 1; // Role.Checkbox
                boolean includeSettingsChangedFlag = composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object includeSettingsToggleHandler = composer.rememberedValue();
                if (includeSettingsChangedFlag || includeSettingsToggleHandler == emptyValue) {
                    includeSettingsToggleHandler = new ScopeSettingsLambda(actions, launcher, (byte) 0);
                    composer.updateRememberedValue(includeSettingsToggleHandler);
                }
                // The toggle handler and checked value go on the row's modifier, through the
                // foundation selection package. The row as a whole carries the handler, and its
                // children are not given one.
                Modifier includeSettingsToggleModifier = androidx.compose.foundation.selection.b.c(includeSettingsRowModifier,
                        includeSettingsChecked, includeSettingsRole, (Function1) includeSettingsToggleHandler);
                MeasurePolicy includeRowMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int includeRowSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap includeRowMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier includeRowMods = ek.B(composer, includeSettingsToggleModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, includeRowMeasurePolicy);
                ek.I(composer, columnSizeUpdater, includeRowMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), includeRowSize)) {
                    hq1.v(includeRowSize, composer, includeRowSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, includeRowMods);
                // The checked value is read fresh from includeSettingsState, not taken from
                // includeSettingsChecked.
                j5.a((Boolean) includeSettingsState.getValue(), null, false, null, composer, 48);
                Modifier includeLabelModifier = androidx.compose.foundation.layout.b.i(base, 8.0F, 0.0F, 0.0F, 14);
                MeasurePolicy includeLabelMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int includeLabelSize = Long.hashCode(mx2.w(composer));
                CompositionLocalMap includeLabelMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier includeLabelMods = ek.B(composer, includeLabelModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ek.I(composer, columnMeasureBlocksUpdater, includeLabelMeasurePolicy);
                ek.I(composer, columnSizeUpdater, includeLabelMeasureBlocks);

                if (composer.getInserting() || !ds0.l(composer.rememberedValue(), includeLabelSize)) {
                    hq1.v(includeLabelSize, composer, includeLabelSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, includeLabelMods);
                qj2.b(fn2.V(R.string.include_settings_title, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        j51.x(composer).getBodyLarge(), composer, 0, 0, 131070);
                String includeSettingsHint = fn2.V(R.string.include_settings_hint, composer);
                TextStyle settingsHintStyle = j51.x(composer).getBodyMedium();
                long descColor5 = themeColors.onSurfaceVariant;
                qj2.b(includeSettingsHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor5, 0L, 0L,
                        null, 0L, 0, false, 0, 0, settingsHintStyle, composer, 48, 0, 131064);
                composer.endNode();
                composer.endNode();
                // This uses the same non-null test as the auto backup switch, so the "on" text
                // appears exactly when that switch is checked.
                if ((String) driveAccountState.getValue() != null) {
                    // Each branch passes its own constant to composer.startReplaceGroup, and the else branch draws
                    // nothing between startReplaceGroup and endReplaceGroup.
                    composer.startReplaceGroup(-1782506536);
                    String backupOnStatus = fn2.V(R.string.drive_backup_on, composer);
                    TextStyle statusLabelStyle = j51.x(composer).getBodyMedium();
                    long statusColor = themeColors.primary;
                    qj2.b(backupOnStatus, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), statusColor, 0L, 0L,
                            null, 0L, 0, false, 0, 0, statusLabelStyle, composer, 48, 0, 131064);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1782240866);
                    composer.endReplaceGroup();
                }
                // The failure text is independent of the account state. It stays until
                // restoreFailedState turns false, and it uses the theme's error color.
                if ((Boolean) restoreFailedState.getValue()) {
                    composer.startReplaceGroup(-1782183051);
                    String restoreErrorStatus = fn2.V(R.string.drive_restore_failed, composer);
                    TextStyle warningLabelStyle = j51.x(composer).getBodyMedium();
                    long errorColor = themeColors.error;
                    qj2.b(restoreErrorStatus, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), errorColor, 0L,
                            0L, null, 0L, 0, false, 0, 0, warningLabelStyle, composer, 48, 0, 131064);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1781914498);
                    composer.endReplaceGroup();
                }
                boolean driveLauncherChanged = composer.changedInstance(driveLauncher);
                Object driveLauncherAction = composer.rememberedValue();
                if (driveLauncherChanged || driveLauncherAction == emptyValue) {
                    // Like the auto backup handler, this captures restoreFailedState without
                    // flagging it. Only a change to driveLauncher rebuilds it.
                    driveLauncherAction = new LauncherStateLambda(driveLauncher, restoreFailedState, (byte) 17);
                    composer.updateRememberedValue(driveLauncherAction);
                }
                g72.h((Function0) driveLauncherAction, null, false, null, null, null,
                        SettingsComposables.restoreButtonContent, composer, 805306368, 510);
                j5.d(composer, androidx.compose.foundation.layout.c.d(base, 28.0F));

                // About section
                qj2.b(fn2.V(R.string.about, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, j51.x(composer).getTitleMedium(), composer,
                        0, 0, 131070);
                // The About texts are drawn in order: title, subtitle, version, privacy, data
                // source.
                String aboutSubtitle = fn2.V(R.string.about_unofficial, composer);
                TextStyle aboutSubtitleStyle = j51.x(composer).getBodyLarge();
                qj2.b(aboutSubtitle, androidx.compose.foundation.layout.b.i(base, 0.0F, 8.0F, 0.0F, 13), 0L, 0L, 0L, null, 0L, 0,
                        false, 0, 0, aboutSubtitleStyle, composer, 48, 0, 131068);
                // getPackageInfo throws the checked PackageManager.NameNotFoundException if the
                // lookup fails. Nothing here handles it. The catch at the end of invoke rethrows
                // it unchanged, so the whole pass ends there.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // versionName can be null, and then "0" is shown in its place.
                String versionName = packageInfo.versionName != null ? packageInfo.versionName : "0";
                // getLongVersionCode exists only from Android P (API 28). Older devices fall back
                // to the int versionCode field. On those devices the value already fits in an int.
                long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                // The cast keeps only the low 32 bits of the long version code. For example,
                // 4294967301 (0x1_0000_0005) is shown as 5.
                String versionText = context.getString(R.string.about_version, versionName, (int) versionCode);
                TextStyle versionTextStyle = j51.x(composer).getBodyMedium();
                long onSurfaceVariant2 = themeColors.onSurfaceVariant;
                qj2.b(versionText, androidx.compose.foundation.layout.b.i(base, 0.0F, 8.0F, 0.0F, 13), onSurfaceVariant2, 0L, 0L,
                        null, 0L, 0, false, 0, 0, versionTextStyle, composer, 48, 0, 131064);
                String privacyText = fn2.V(R.string.about_privacy, composer);
                TextStyle privacyTextStyle = j51.x(composer).getBodyMedium();
                long privacyColor = themeColors.onSurfaceVariant;
                qj2.b(privacyText, androidx.compose.foundation.layout.b.i(base, 0.0F, 12.0F, 0.0F, 13), privacyColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, privacyTextStyle, composer, 48, 0, 131064);
                String dataSourceText = fn2.V(R.string.about_data_source, composer);
                TextStyle dataSourceTextStyle = j51.x(composer).getBodyMedium();
                long dataSourceColor = themeColors.onSurfaceVariant;
                qj2.b(dataSourceText, androidx.compose.foundation.layout.b.i(base, 0.0F, 12.0F, 0.0F, 13), dataSourceColor, 0L,
                        0L, null, 0L, 0, false, 0, 0, dataSourceTextStyle, composer, 48, 0, 131064);
                // Same pattern as the other link buttons: only context is flagged.
                boolean sourceLinkChanged = composer.changedInstance(context);
                Object sourceLinkAction = composer.rememberedValue();
                if (sourceLinkChanged || sourceLinkAction == emptyValue) {
                    sourceLinkAction = new ContextLambda(context, (byte) 3);
                    composer.updateRememberedValue(sourceLinkAction);
                }
                g72.h((Function0) sourceLinkAction, null, false, null, null, null,
                        SettingsComposables.dataSourceButtonContent, composer, 805306368, 510);
                String websiteText = fn2.V(R.string.website_more, composer);
                TextStyle websiteTextStyle = j51.x(composer).getBodyMedium();
                long websiteColor = themeColors.onSurfaceVariant;
                // One alignment value is shared by the website text and both buttons below, so the
                // three line up together.
                Alignment.Horizontal websiteAlignment = nj0.s;
                qj2.b(websiteText,
                        androidx.compose.foundation.layout.b.i(new HorizontalAlignElement(websiteAlignment), 0.0F, 8.0F, 0.0F, 13),
                        websiteColor, 0L, 0L, null, 0L, 0, false, 0, 0, websiteTextStyle, composer, 0, 0, 131064);
                boolean installerLinkChanged = composer.changedInstance(context);
                Object installerLinkAction = composer.rememberedValue();
                if (installerLinkChanged || installerLinkAction == emptyValue) {
                    installerLinkAction = new ContextLambda(context, (byte) 4);
                    composer.updateRememberedValue(installerLinkAction);
                }
                g72.h((Function0) installerLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.firstWebsiteButtonContent, composer, 805306368, 508);
                boolean accountLinkChanged = composer.changedInstance(context);
                Object accountLinkAction = composer.rememberedValue();
                if (accountLinkChanged || accountLinkAction == emptyValue) {
                    accountLinkAction = new ContextLambda(context, (byte) 5);
                    composer.updateRememberedValue(accountLinkAction);
                }
                g72.h((Function0) accountLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.secondWebsiteButtonContent, composer, 805306368, 508);
                j5.d(composer, androidx.compose.foundation.layout.c.d(base, 32.0F));
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }
            return yo2.a;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as a failed package lookup) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and the original object is thrown.
        // The declared RuntimeException is never actually returned. It exists only so callers can
        // write "throw sneakyThrow(...)" and satisfy the compiler.
        throw (T) thrown;
    }
}
