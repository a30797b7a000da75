package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.text.input.VisualTransformation;

import com.gcdsoftware.orbit.R;

import java.util.Objects;

import kotlin.Unit;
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
    public final ActivityLauncher launcher;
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
        ActivityLauncher launcher,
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
            // primaryColor is read once and passed twice to Composables.outlinedTextFieldColors for each of the two text fields.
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
                Modifier paddingModifier = Modifiers.padding(ScrollKt.verticalScroll(PaddingKt.padding(
                        SizeKt.fillMaxSize(base, 1.0F), scope), ScrollKt.rememberScrollState(0, composer, 0, 0), true, null,
                        false), 24.0F, 8.0F);
                Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
                Alignment.Horizontal colMeasurePolicy = Alignment.Companion.getStart();
                MeasurePolicy columnMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, colMeasurePolicy, composer, 0);
                // Long.hashCode folds the long to an int as (int)(v ^ (v >>> 32)). For example,
                // 0x1_0000_0002 becomes 1 ^ 2 = 3.
                int columnSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap columnMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier columnMods = ComposedModifierKt.materializeModifier(composer, paddingModifier);
                Function0 columnContentFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                // These three updaters and columnContentFactory are read once and reused by every
                // row and column below. Each block applies them in the same order: measure policy,
                // measure blocks, the ComposeNodes.rememberAndApply step, then modifiers.
                Function2 columnMeasureBlocksUpdater = ComposeUiNode.Companion.getSetMeasurePolicy();
                ComposeNodes.set(composer, columnMeasureBlocksUpdater, columnMeasurePolicy);

                Function2 columnSizeUpdater = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                ComposeNodes.set(composer, columnSizeUpdater, columnMeasureBlocks);

                Function2 columnSetCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), columnSize)) {
                    ComposeNodes.rememberAndApply(columnSize, composer, columnSize, columnSetCompositeKey);
                }

                Function2 columnSetModifierFix = ComposeUiNode.Companion.getSetModifier();
                ComposeNodes.set(composer, columnSetModifierFix, columnMods);

                // Notifications section
                String notificationsLabelString = ResourceUtils.stringResource(R.string.settings_notifications, composer);
                TextStyle titleStyle = Composables.typography(composer).getTitleMedium();
                TextComposables.Text(notificationsLabelString, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131070);

                Modifier headerModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 8.0F,
                        0.0F, 13);
                Alignment.Vertical vert = Alignment.Companion.getCenterVertically();
                Arrangement.Horizontal horizontal = Arrangement.INSTANCE.getStart();
                MeasurePolicy rowMeasurePolicy = Composables.rowMeasurePolicy(horizontal, vert, composer, 48);
                int composerHashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier rowMods = ComposedModifierKt.materializeModifier(composer, headerModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, rowMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, rowMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), composerHashCode)) {
                    ComposeNodes.rememberAndApply(composerHashCode, composer, composerHashCode, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, rowMods);
                // Weight 1.0 with fill lets this label column take the width left over after the
                // switch beside it is measured. The switch therefore keeps its own size however
                // long the text is.
                Modifier labelColumnModifier = Modifiers.padding(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy columnPolicy = Composables.columnMeasurePolicy(verticalArrangement, colMeasurePolicy, composer, 0);
                int labelColumnSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap labelColumnMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier labelColumnMods = ComposedModifierKt.materializeModifier(composer, labelColumnModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, columnPolicy);
                ComposeNodes.set(composer, columnSizeUpdater, labelColumnMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), labelColumnSize)) {
                    ComposeNodes.rememberAndApply(labelColumnSize, composer, labelColumnSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, labelColumnMods);
                String firstLabel = ResourceUtils.stringResource(R.string.song_notif_title, composer);
                TextStyle warningTextStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(firstLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, warningTextStyle, composer, 0, 0, 131070);
                String secondLabel = ResourceUtils.stringResource(R.string.song_notif_hint, composer);
                TextStyle hintTextStyle = Composables.typography(composer).getBodyMedium();

                long onSurfaceVariant = themeColors.onSurfaceVariant;
                TextComposables.Text(secondLabel, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), onSurfaceVariant, 0L, 0L,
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
                Object emptyValue = Composer.Companion.getEmpty();
                // A handler is rebuilt when any flagged captured object changes, or when the value
                // read is still emptyValue. Otherwise the earlier instance is reused. A capture
                // added to the constructor call but not to the flag keeps its old object.
                if (notificationsToggleChanged || notificationsToggleHandler == emptyValue) {
                    notificationsToggleHandler = new ScopeLauncherLambda(actions, context, onNotificationToggle, launcher, (byte) 5);
                    composer.updateRememberedValue(notificationsToggleHandler);
                }
                SwitchKt.Switch(notificationsChecked, (Function1) notificationsToggleHandler, null, null, false, null, null,
                        composer, 0, 124);
                composer.endNode();

                Modifier topRowModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F), 0.0F,
                        16.0F, 0.0F, 13);
                MeasurePolicy topRowMeasurePolicy = Composables.rowMeasurePolicy(horizontal, vert, composer, 48);
                int topRowSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap topRowMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier topRowMods = ComposedModifierKt.materializeModifier(composer, topRowModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, topRowMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, topRowMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), topRowSize)) {
                    ComposeNodes.rememberAndApply(topRowSize, composer, topRowSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, topRowMods);
                Modifier topLabelModifier = Modifiers.padding(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy topLabelMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, colMeasurePolicy, composer, 0);
                int topLabelSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap topLabelMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier topLabelMods = ComposedModifierKt.materializeModifier(composer, topLabelModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, topLabelMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, topLabelMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), topLabelSize)) {
                    ComposeNodes.rememberAndApply(topLabelSize, composer, topLabelSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, topLabelMods);
                String pollIntervalTitle = ResourceUtils.stringResource(R.string.poll_without_auto_title, composer);
                TextStyle titleLabelStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(pollIntervalTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleLabelStyle, composer, 0, 0, 131070);
                String pollIntervalHint = ResourceUtils.stringResource(R.string.poll_without_auto_hint, composer);
                TextStyle hintLabelStyle = Composables.typography(composer).getBodyMedium();
                long descColor = themeColors.onSurfaceVariant;
                TextComposables.Text(pollIntervalHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, hintLabelStyle, composer, 48, 0, 131064);
                composer.endNode();

                // Polling only applies while notifications are on and the switch is enabled
                boolean switchTargetState = (Boolean) pollIntervalState.getValue() && (Boolean) notificationsState.getValue() && enabled;
                // switchEnabled leaves out the pollIntervalState check. While notifications are on and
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
                SwitchKt.Switch(switchTargetState, (Function1) pollIntervalHandler, null, null, switchEnabled, null, null,
                        composer, 0, 108);
                composer.endNode();

                String pollIntervalInputTitle = ResourceUtils.stringResource(R.string.poll_interval_title, composer);
                TextStyle pollIntervalInputTitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(pollIntervalInputTitle, Modifiers.padding(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, pollIntervalInputTitleStyle, composer, 48, 0, 131068);
                String pollIntervalInputHint = ResourceUtils.stringResource(R.string.poll_interval_hint, composer);
                TextStyle pollIntervalInputHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor2 = themeColors.onSurfaceVariant;
                TextComposables.Text(pollIntervalInputHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor2, 0L,
                        0L, null, 0L, 0, false, 0, 0, pollIntervalInputHintStyle, composer, 48, 0, 131064);
                // This field sits under the poll interval title and hint and uses
                // pollIntervalFieldText. Its value is read from apiKey.
                String apiKeyValue = (String) apiKey.getValue();
                Modifier apiKeyInputModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F),
                        0.0F, 8.0F, 0.0F, 13);
                // The flag covers focusState, actions and launcher, but not apiKeyFocusRequester
                // or apiKey. The handler keeps whichever of those two it was built with.
                boolean apiKeyChanged = composer.changed(focusState) | composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object apiKeyHandler = composer.rememberedValue();
                if (apiKeyChanged || apiKeyHandler == emptyValue) {
                    apiKeyHandler = new IntervalInputLambda(apiKeyFocusRequester, actions, apiKey, focusState, launcher);
                    composer.updateRememberedValue(apiKeyHandler);
                }
                Modifier apiKeyModifier = FocusChangedModifierKt.onFocusChanged(apiKeyInputModifier, (Function1) apiKeyHandler);
                KeyboardOptions apiKeyKeyboardOptions = ComposeBridgesKt.keyboardOptions(3);
                boolean apiKeyHandlerChanged = composer.changed(focusState) | composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object apiKeyKeyHandler = composer.rememberedValue();
                if (apiKeyHandlerChanged || apiKeyKeyHandler == emptyValue) {
                    apiKeyKeyHandler = new IntervalInputLambda(actions, apiKey, focusState, apiKeyFocusRequester, launcher);
                    composer.updateRememberedValue(apiKeyKeyHandler);
                }
                KeyboardActions apiKeyKeyHandlerWrapper = new KeyboardActions((Function1) apiKeyKeyHandler, null, null, null, null, null);
                TextFieldColors apiKeyColors = Composables.outlinedTextFieldColors(primaryColor, primaryColor, composer);
                // No change flag here: the handler is built once, while the read value is
                // emptyValue. Later passes reuse it even if apiKey or apiKeyFocusRequester are
                // different objects.
                Object apiKeyFocusHandler = composer.rememberedValue();
                if (apiKeyFocusHandler == emptyValue) {
                    apiKeyFocusHandler = new InputChangeLambda(apiKeyFocusRequester, apiKey, (byte) 0);
                    composer.updateRememberedValue(apiKeyFocusHandler);
                }
                Composables.OutlinedTextField(apiKeyValue, (Function1) apiKeyFocusHandler, apiKeyModifier, false, null, null,
                        SettingsComposables.pollIntervalFieldText,
                        Composables.rememberComposableLambda(1103426685, new IntervalContentLambda(apiKeyFocusRequester, apiKey, focusState, (byte) 5), composer),
                        null, apiKeyKeyboardOptions, apiKeyKeyHandlerWrapper, true, 0, 0, null, apiKeyColors, composer, 48,
                        12779952, 3958776);

                String apiKeyTitle = ResourceUtils.stringResource(R.string.xmplaylist_api_key_title, composer);
                TextStyle apiKeyTitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(apiKeyTitle, Modifiers.padding(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L, null, 0L, 0,
                        false, 0, 0, apiKeyTitleStyle, composer, 48, 0, 131068);
                String apiKeyHint = ResourceUtils.stringResource(R.string.xmplaylist_api_key_hint, composer);
                TextStyle apiKeyHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor3 = themeColors.onSurfaceVariant;
                TextComposables.Text(apiKeyHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor3, 0L, 0L, null,
                        0L, 0, false, 0, 0, apiKeyHintStyle, composer, 48, 0, 131064);
                // This second field follows the xmplaylist key title and hint, and its value comes
                // from secondaryApiKey.
                String secondaryApiKeyValue = (String) secondaryApiKey.getValue();
                Modifier secondaryApiKeyModifier = Modifiers.padding(
                        SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 8.0F, 0.0F, 13);
                // Only actions and launcher are flagged. secondaryApiKey and
                // secondaryApiKeyFocusRequester stay as first captured.
                boolean secondaryKeyChanged = composer.changedInstance(actions) | composer.changedInstance(launcher);
                Object secondaryKeyHandler = composer.rememberedValue();
                if (secondaryKeyChanged || secondaryKeyHandler == emptyValue) {
                    secondaryKeyHandler = new ApiKeyInputLambda(secondaryApiKeyFocusRequester, actions, secondaryApiKey, launcher);
                    composer.updateRememberedValue(secondaryKeyHandler);
                }
                Modifier secondaryApiKeyModifierWithFocus = FocusChangedModifierKt.onFocusChanged(secondaryApiKeyModifier,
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
                TextFieldColors secondaryApiKeyColors = Composables.outlinedTextFieldColors(primaryColor, primaryColor, composer);
                // Like apiKeyFocusHandler, this is built only on the first pass and is never
                // rebuilt.
                Object secondaryKeyFocusHandler = composer.rememberedValue();
                if (secondaryKeyFocusHandler == emptyValue) {
                    secondaryKeyFocusHandler = new InputChangeLambda(secondaryApiKeyFocusRequester, secondaryApiKey, (byte) 1);
                    composer.updateRememberedValue(secondaryKeyFocusHandler);
                }
                Composables.OutlinedTextField(secondaryApiKeyValue, (Function1) secondaryKeyFocusHandler, secondaryApiKeyModifierWithFocus, false, null,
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
                Composables.Button((Function0) apiKeyButtonHandler, null, false, null, null, null, SettingsComposables.apiKeyButtonContent,
                        composer, 805306368, 510);
                Composables.Spacer(composer, Modifiers.height(base, 28.0F));

                // Drive backup section
                String driveBackupTitle = ResourceUtils.stringResource(R.string.drive_backup, composer);
                TextStyle driveBackupTitleStyle = Composables.typography(composer).getTitleMedium();
                TextComposables.Text(driveBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, driveBackupTitleStyle, composer, 0, 0, 131070);
                Modifier backupHeaderModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F),
                        0.0F, 8.0F, 0.0F, 13);
                MeasurePolicy backupHeaderMeasurePolicy = Composables.rowMeasurePolicy(horizontal, vert, composer, 48);
                int backupHeaderSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap backupHeaderMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier backupHeaderMods = ComposedModifierKt.materializeModifier(composer, backupHeaderModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, backupHeaderMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, backupHeaderMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), backupHeaderSize)) {
                    ComposeNodes.rememberAndApply(backupHeaderSize, composer, backupHeaderSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, backupHeaderMods);
                Modifier backupLabelModifier = Modifiers.padding(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy backupLabelMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, colMeasurePolicy, composer, 0);
                int backupLabelSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap backupLabelMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier backupLabelMods = ComposedModifierKt.materializeModifier(composer, backupLabelModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, backupLabelMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, backupLabelMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), backupLabelSize)) {
                    ComposeNodes.rememberAndApply(backupLabelSize, composer, backupLabelSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, backupLabelMods);
                String autoBackupTitle = ResourceUtils.stringResource(R.string.auto_backup_title, composer);
                TextStyle autoBackupTitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(autoBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, autoBackupTitleStyle, composer, 0, 0, 131070);
                String autoBackupHint = ResourceUtils.stringResource(R.string.auto_backup_hint, composer);
                TextStyle autoBackupHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor4 = themeColors.onSurfaceVariant;
                TextComposables.Text(autoBackupHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor4, 0L, 0L,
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
                SwitchKt.Switch(driveSignInConsumed, (Function1) autoBackupToggleHandler, null, null, false, null, null,
                        composer, 0, 124);
                composer.endNode();

                Modifier includeSettingsRowModifier = Modifiers.padding(
                        SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 16.0F, 0.0F, 13);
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
                Modifier includeSettingsToggleModifier = Modifiers.toggleable(includeSettingsRowModifier,
                        includeSettingsChecked, includeSettingsRole, (Function1) includeSettingsToggleHandler);
                MeasurePolicy includeRowMeasurePolicy = Composables.rowMeasurePolicy(horizontal, vert, composer, 48);
                int includeRowSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap includeRowMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier includeRowMods = ComposedModifierKt.materializeModifier(composer, includeSettingsToggleModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, includeRowMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, includeRowMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), includeRowSize)) {
                    ComposeNodes.rememberAndApply(includeRowSize, composer, includeRowSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, includeRowMods);
                // The checked value is read fresh from includeSettingsState, not taken from
                // includeSettingsChecked.
                Composables.Checkbox((Boolean) includeSettingsState.getValue(), null, false, null, composer, 48);
                Modifier includeLabelModifier = Modifiers.padding(base, 8.0F, 0.0F, 0.0F, 14);
                MeasurePolicy includeLabelMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, colMeasurePolicy, composer, 0);
                int includeLabelSize = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap includeLabelMeasureBlocks = composer.getCurrentCompositionLocalMap();
                Modifier includeLabelMods = ComposedModifierKt.materializeModifier(composer, includeLabelModifier);
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(columnContentFactory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, columnMeasureBlocksUpdater, includeLabelMeasurePolicy);
                ComposeNodes.set(composer, columnSizeUpdater, includeLabelMeasureBlocks);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), includeLabelSize)) {
                    ComposeNodes.rememberAndApply(includeLabelSize, composer, includeLabelSize, columnSetCompositeKey);
                }

                ComposeNodes.set(composer, columnSetModifierFix, includeLabelMods);
                TextComposables.Text(ResourceUtils.stringResource(R.string.include_settings_title, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        Composables.typography(composer).getBodyLarge(), composer, 0, 0, 131070);
                String includeSettingsHint = ResourceUtils.stringResource(R.string.include_settings_hint, composer);
                TextStyle settingsHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor5 = themeColors.onSurfaceVariant;
                TextComposables.Text(includeSettingsHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor5, 0L, 0L,
                        null, 0L, 0, false, 0, 0, settingsHintStyle, composer, 48, 0, 131064);
                composer.endNode();
                composer.endNode();
                // This uses the same non-null test as the auto backup switch, so the "on" text
                // appears exactly when that switch is checked.
                if ((String) driveAccountState.getValue() != null) {
                    // Each branch passes its own constant to composer.startReplaceGroup, and the else branch draws
                    // nothing between startReplaceGroup and endReplaceGroup.
                    composer.startReplaceGroup(-1782506536);
                    String backupOnStatus = ResourceUtils.stringResource(R.string.drive_backup_on, composer);
                    TextStyle statusLabelStyle = Composables.typography(composer).getBodyMedium();
                    long statusColor = themeColors.primary;
                    TextComposables.Text(backupOnStatus, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), statusColor, 0L, 0L,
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
                    String restoreErrorStatus = ResourceUtils.stringResource(R.string.drive_restore_failed, composer);
                    TextStyle warningLabelStyle = Composables.typography(composer).getBodyMedium();
                    long errorColor = themeColors.error;
                    TextComposables.Text(restoreErrorStatus, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), errorColor, 0L,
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
                Composables.Button((Function0) driveLauncherAction, null, false, null, null, null,
                        SettingsComposables.restoreButtonContent, composer, 805306368, 510);
                Composables.Spacer(composer, Modifiers.height(base, 28.0F));

                // About section
                TextComposables.Text(ResourceUtils.stringResource(R.string.about, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Composables.typography(composer).getTitleMedium(), composer,
                        0, 0, 131070);
                // The About texts are drawn in order: title, subtitle, version, privacy, data
                // source.
                String aboutSubtitle = ResourceUtils.stringResource(R.string.about_unofficial, composer);
                TextStyle aboutSubtitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(aboutSubtitle, Modifiers.padding(base, 0.0F, 8.0F, 0.0F, 13), 0L, 0L, 0L, null, 0L, 0,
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
                TextStyle versionTextStyle = Composables.typography(composer).getBodyMedium();
                long onSurfaceVariant2 = themeColors.onSurfaceVariant;
                TextComposables.Text(versionText, Modifiers.padding(base, 0.0F, 8.0F, 0.0F, 13), onSurfaceVariant2, 0L, 0L,
                        null, 0L, 0, false, 0, 0, versionTextStyle, composer, 48, 0, 131064);
                String privacyText = ResourceUtils.stringResource(R.string.about_privacy, composer);
                TextStyle privacyTextStyle = Composables.typography(composer).getBodyMedium();
                long privacyColor = themeColors.onSurfaceVariant;
                TextComposables.Text(privacyText, Modifiers.padding(base, 0.0F, 12.0F, 0.0F, 13), privacyColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, privacyTextStyle, composer, 48, 0, 131064);
                String dataSourceText = ResourceUtils.stringResource(R.string.about_data_source, composer);
                TextStyle dataSourceTextStyle = Composables.typography(composer).getBodyMedium();
                long dataSourceColor = themeColors.onSurfaceVariant;
                TextComposables.Text(dataSourceText, Modifiers.padding(base, 0.0F, 12.0F, 0.0F, 13), dataSourceColor, 0L,
                        0L, null, 0L, 0, false, 0, 0, dataSourceTextStyle, composer, 48, 0, 131064);
                // Same pattern as the other link buttons: only context is flagged.
                boolean sourceLinkChanged = composer.changedInstance(context);
                Object sourceLinkAction = composer.rememberedValue();
                if (sourceLinkChanged || sourceLinkAction == emptyValue) {
                    sourceLinkAction = new ContextLambda(context, (byte) 3);
                    composer.updateRememberedValue(sourceLinkAction);
                }
                Composables.Button((Function0) sourceLinkAction, null, false, null, null, null,
                        SettingsComposables.dataSourceButtonContent, composer, 805306368, 510);
                String websiteText = ResourceUtils.stringResource(R.string.website_more, composer);
                TextStyle websiteTextStyle = Composables.typography(composer).getBodyMedium();
                long websiteColor = themeColors.onSurfaceVariant;
                // One alignment value is shared by the website text and both buttons below, so the
                // three line up together.
                Alignment.Horizontal websiteAlignment = Alignment.Companion.getCenterHorizontally();
                TextComposables.Text(websiteText,
                        Modifiers.padding(new HorizontalAlignElement(websiteAlignment), 0.0F, 8.0F, 0.0F, 13),
                        websiteColor, 0L, 0L, null, 0L, 0, false, 0, 0, websiteTextStyle, composer, 0, 0, 131064);
                boolean installerLinkChanged = composer.changedInstance(context);
                Object installerLinkAction = composer.rememberedValue();
                if (installerLinkChanged || installerLinkAction == emptyValue) {
                    installerLinkAction = new ContextLambda(context, (byte) 4);
                    composer.updateRememberedValue(installerLinkAction);
                }
                Composables.Button((Function0) installerLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.firstWebsiteButtonContent, composer, 805306368, 508);
                boolean accountLinkChanged = composer.changedInstance(context);
                Object accountLinkAction = composer.rememberedValue();
                if (accountLinkChanged || accountLinkAction == emptyValue) {
                    accountLinkAction = new ContextLambda(context, (byte) 5);
                    composer.updateRememberedValue(accountLinkAction);
                }
                Composables.Button((Function0) accountLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.secondWebsiteButtonContent, composer, 805306368, 508);
                Composables.Spacer(composer, Modifiers.height(base, 32.0F));
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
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
