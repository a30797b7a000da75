/*
 * Draws a settings screen as one vertically scrolling Compose column, using the scaffold padding,
 * Composer and change-flag word that invoke receives. The column holds three sections. The first
 * has the notification and polling switches, the poll-interval and API-key text fields and a link
 * button. The second has the Drive backup switch, an include-settings checkbox row, status lines
 * and a restore button. The third shows version text and link buttons. Every input comes from
 * constructor fields, and the state objects among them are read again on each executed pass.
 * Click, focus and edit handlers are kept in the composer's remembered slots and rebuilt only when
 * one of their flagged captures changes.
 */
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
 * Used as a three-argument function. invoke takes the content padding, the Composer and the flag
 * word, and returns Unit. invoke assigns no fields, so the same instance can be invoked on every
 * recomposition pass.
 */
public final class SettingsContent implements Function3 {
    /**
     * Source of the primary, onSurfaceVariant and error colors. The primary color tints both text
     * fields and the backup-on status line.
     */
    public final ThemeColors colors;
    /**
     * Captured by both interval handlers and by IntervalHintLambda. It is checked with
     * composer.changed, which compares by equality, so a new but equal instance does not rebuild
     * those handlers.
     */
    public final FocusManager focusManager;
    /**
     * Captured by most remembered handlers and flagged through composer.changedInstance, which
     * compares by identity. A different instance rebuilds every handler that flags it on the next
     * executed pass.
     */
    public final CoroutineScope scope;
    /**
     * Never read directly in invoke. It is handed to the notification, polling, include-settings,
     * interval and API-key handlers.
     */
    public final SettingsStore store;
    /**
     * Read directly for the package lookup and the version string. It is also captured by the
     * notification handler and by all four link-button handlers.
     */
    public final Context context;
    /**
     * Captured only by the restore button's handler, and it is that handler's only change flag.
     */
    public final ActivityResultLauncher<String[]> restoreLauncher;
    /**
     * A plain boolean that gates the notification and polling switches. It is neither flagged nor
     * captured by any handler, so changing it only changes what the switches show.
     */
    public final boolean permitted;
    /**
     * Captured by the notification switch handler, which rebuilds when this instance changes.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Read up to three times per executed pass: once for the notification switch and twice for the
     * polling switch's checked and enabled values.
     */
    public final State<Boolean> notificationsState;
    /**
     * Read only for the polling switch's checked value, and always combined with the notification
     * state and permitted.
     */
    public final State<Boolean> pollWithoutAutoState;
    /**
     * Read as the interval field's value. It is also captured by both interval handlers, the edit
     * handler and the hint lambda.
     */
    public final MutableState<String> intervalText;
    /**
     * Never read in invoke. It is only handed to the interval handlers, the edit handler and the
     * hint lambda.
     */
    public final MutableState<Boolean> intervalEdited;
    /**
     * Read as the API-key field's value and captured by both API-key handlers and its edit
     * handler.
     */
    public final MutableState<String> apiKeyText;
    /**
     * Never read here. It is only captured by the API-key focus, done and edit handlers.
     */
    public final MutableState<Boolean> apiKeyEdited;
    /**
     * Captured by the auto-backup switch handler together with backupFileName. Its launch input is
     * a single String.
     */
    public final ActivityResultLauncher<String> linkLauncher;
    /**
     * Checked with composer.changed, so an equal string does not rebuild the auto-backup handler
     * even if it is a different object.
     */
    public final String backupFileName;
    /**
     * Captured only by the auto-backup switch handler and flagged by identity.
     */
    public final FavoritesBackup backup;
    /**
     * A null value means no backup document is linked. It is read twice per pass: for the switch
     * and for the "backup on" status line.
     */
    public final State<String> backupUriState;
    /**
     * Read to decide whether the restore-failed line is drawn. The auto-backup and restore
     * handlers capture it without flagging it.
     */
    public final MutableState<Boolean> restoreFailedState;
    /**
     * Read twice per pass: once for the toggleable row and once for the Checkbox itself.
     */
    public final State<Boolean> includeSettingsState;

    /**
     * Stores references only, with no checks, so nulls are accepted here. The State arguments
     * are only read. backupFileName is the file name offered for a new backup document, while
     * backupUriState holds the linked document's URI and is read on every pass.
     */
    public SettingsContent(
        ThemeColors colors,
        FocusManager focusManager,
        CoroutineScope scope,
        SettingsStore store,
        Context context,
        ActivityResultLauncher<String[]> restoreLauncher,
        boolean permitted,
        ActivityResultLauncher<String> permissionLauncher,
        State<Boolean> notificationsState,
        State<Boolean> pollWithoutAutoState,
        MutableState<String> intervalText,
        MutableState<Boolean> intervalEdited,
        MutableState<String> apiKeyText,
        MutableState<Boolean> apiKeyEdited,
        ActivityResultLauncher<String> linkLauncher,
        String backupFileName,
        FavoritesBackup backup,
        State<String> backupUriState,
        MutableState<Boolean> restoreFailedState,
        State<Boolean> includeSettingsState) {

        // Plain reference assignments, so the caller and this instance share the same state
        // objects and launchers.
        this.colors = colors;
        this.focusManager = focusManager;
        this.scope = scope;
        this.store = store;
        this.context = context;
        this.restoreLauncher = restoreLauncher;
        this.permitted = permitted;
        this.permissionLauncher = permissionLauncher;
        this.notificationsState = notificationsState;
        this.pollWithoutAutoState = pollWithoutAutoState;
        this.intervalText = intervalText;
        this.intervalEdited = intervalEdited;
        this.apiKeyText = apiKeyText;
        this.apiKeyEdited = apiKeyEdited;
        this.linkLauncher = linkLauncher;
        this.backupFileName = backupFileName;
        this.backup = backup;
        this.backupUriState = backupUriState;
        this.restoreFailedState = restoreFailedState;
        this.includeSettingsState = includeSettingsState;
    }

    /**
     * Compose calls this with the padding, composer and flags boxed as Object. The casts below
     * throw ClassCastException for other types, and the catch block rethrows it unchanged. Both
     * the drawing path and the skipping path return Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        // Wraps the whole body so that the checked exception from getPackageInfo can leave invoke,
        // which declares no exceptions.
        try {
            PaddingValues padding = (PaddingValues) paddingArg;
            Composer composer = (Composer) composerArg;
            // Unboxing the Integer means a null flag argument would throw NullPointerException
            // here, before any composing starts.
            int dirty = (Integer) changedArg;
            ThemeColors themeColors = colors;
            // primaryColor is read once and passed twice to Composables.outlinedTextFieldColors for each of the two
            // text fields.
            long primaryColor = themeColors.primary;
            // When neither bit 1 nor bit 2 of the flag word is set, exactly one of them is filled
            // in from composer.changed(padding): 4 if it returns true, 2 if not. A word that already has
            // either bit is left as passed.
            if ((dirty & 6) == 0) {
                dirty |= composer.changed(padding) ? 4 : 2;
            }
            // The body runs only when composer.shouldExecute returns true for this comparison and the low bit.
            // The comparison is false only for flag words whose bits 0, 1 and 4 read exactly 0, 1,
            // 1: for example 18 (0x12) or 50 (0x32), since 50 & 0x13 = 18. For 19 or 20 it is
            // true. Otherwise the else branch calls composer.skipToGroupEnd and nothing below is drawn.
            if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
                // The empty modifier that every child modifier below starts from.
                Modifier base = Modifier.Companion;
                // Modifier order matters here. The chain fills the screen, applies the scaffold
                // padding, then scrolls, then adds the inner 24/8 padding. As a result the scroll
                // area stays inside the insets while the inner padding scrolls with the content.
                // rememberScrollState starts at 0 and keeps the position across passes.
                Modifier paddingModifier = Modifiers.padding(ScrollKt.verticalScroll(PaddingKt.padding(
                        SizeKt.fillMaxSize(base, 1.0F), padding), ScrollKt.rememberScrollState(0, composer, 0, 0), true, null,
                        false), 24.0F, 8.0F);
                // The outer column stacks its children from the top, aligned to the start edge.
                // The label columns inside the rows reuse these two values.
                Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
                Alignment.Horizontal horizontalAlignment = Alignment.Companion.getStart();
                MeasurePolicy columnMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
                // Long.hashCode folds the 64-bit composite key into an int by XORing its two
                // halves. For example, 0x1_0000_0002 gives 1 ^ 2 = 3.
                int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
                // Resolves any composed modifiers in the chain against this composer before the
                // chain is set on the node.
                Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, paddingModifier);
                // A single node constructor reused by all nine layout nodes opened in this method.
                Function0 factory = ComposeUiNode.Companion.getConstructor();
                // Opens the outer column node. The final endNode before the skip branch closes it,
                // and every row and column below nests inside it.
                composer.startReusableNode();

                // On the first composition a new layout node is created. On later passes useNode
                // reuses the existing node at this position.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                // These four setters and factory are read once and reused by every row and column
                // below. Each block applies them in the same order: measure policy, local map, the
                // key hash step, then modifier.
                Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                ComposeNodes.set(composer, setMeasurePolicy, columnMeasurePolicy);

                Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                ComposeNodes.set(composer, setLocalMap, columnLocalMap);

                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                // The || short-circuits. While inserting, the remembered slot is not read and the
                // hash is always applied. Otherwise the stored value is compared with the boxed
                // hash, and the hash is re-applied only when the two differ.
                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), columnKeyHash)) {
                    ComposeNodes.rememberAndApply(columnKeyHash, composer, columnKeyHash, setKeyHash);
                }

                Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                // The modifier is set last, after the measure policy, locals and key hash,
                // matching the order used for every node below.
                ComposeNodes.set(composer, setModifier, columnMaterialized);

                // Notifications section
                String notificationsHeader = ResourceUtils.stringResource(R.string.settings_notifications, composer);
                TextStyle titleStyle = Composables.typography(composer).getTitleMedium();
                TextComposables.Text(notificationsHeader, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131070);

                Modifier headerModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 8.0F,
                        0.0F, 13);
                Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                Arrangement.Horizontal horizontalArrangement = Arrangement.INSTANCE.getStart();
                // A start-arranged row with vertically centered children, so the label column and
                // the switch share a center line.
                MeasurePolicy rowMeasurePolicy = Composables.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
                int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                // Opens the notification row. It is closed by the endNode right after its Switch.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, rowMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, rowLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), rowKeyHash)) {
                    ComposeNodes.rememberAndApply(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, rowMaterialized);
                // A weight of 1 with fill true gives this column all the row width left over after
                // the switch is measured, which pushes the switch to the end of the row.
                Modifier labelColumnModifier = Modifiers.padding(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy labelColumnMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
                int labelColumnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap labelColumnLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier labelColumnMaterialized = ComposedModifierKt.materializeModifier(composer, labelColumnModifier);
                // Opens the label column inside the notification row. It is closed before the
                // switch is emitted.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, labelColumnMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, labelColumnLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), labelColumnKeyHash)) {
                    ComposeNodes.rememberAndApply(labelColumnKeyHash, composer, labelColumnKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, labelColumnMaterialized);
                String notificationsTitle = ResourceUtils.stringResource(R.string.song_notif_title, composer);
                TextStyle notificationsTitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(notificationsTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, notificationsTitleStyle, composer, 0, 0, 131070);
                String notificationsHint = ResourceUtils.stringResource(R.string.song_notif_hint, composer);
                TextStyle notificationsHintStyle = Composables.typography(composer).getBodyMedium();

                // The hint uses the variant color, while the title above passes 0L and keeps the
                // text default.
                long onSurfaceVariant = themeColors.onSurfaceVariant;
                TextComposables.Text(notificationsHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), onSurfaceVariant, 0L, 0L,
                        null, 0L, 0, false, 0, 0, notificationsHintStyle, composer, 48, 0, 131064);
                // Closing the label column here makes the Switch below its sibling inside the row
                // rather than a third line of text.
                composer.endNode();

                // The switch shows as checked only when the stored notification value is true and
                // permitted is true. With permitted false it always reads off, whatever is stored.
                boolean notificationsChecked = (Boolean) notificationsState.getValue() && permitted;
                // The non-short-circuit | runs every changedInstance call on every pass. Each call
                // reads and updates its own slot, so letting one be skipped would shift the slots
                // read by later calls.
                boolean notificationsToggleChanged = composer.changedInstance(scope) | composer.changedInstance(store) | composer.changedInstance(context)
                        | composer.changedInstance(permissionLauncher);
                // Reads the handler's slot. On the first pass this holds Composer.Empty, which
                // forces the handler to be built.
                Object notificationsToggleHandler = composer.rememberedValue();
                // Fetched once and reused for the empty checks of every remembered handler below.
                Object emptyValue = Composer.Companion.getEmpty();
                if (notificationsToggleChanged || notificationsToggleHandler == emptyValue) {
                    // The handler captures neither notificationsState nor permitted. The checked
                    // value is recomputed on each pass, but the handler stays the same until one
                    // of the four flagged objects changes.
                    notificationsToggleHandler = new NotificationsSwitchLambda(scope, context, permissionLauncher, store, (byte) 5);
                    composer.updateRememberedValue(notificationsToggleHandler);
                }
                SwitchKt.Switch(notificationsChecked, (Function1) notificationsToggleHandler, null, null, false, null, null,
                        composer, 0, 124);
                // Closes the notification row. The polling row that follows is a new sibling in
                // the outer column.
                composer.endNode();

                // The polling row repeats the notification row's node layout, with its own
                // modifier, locals and key hash.
                Modifier topRowModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F), 0.0F,
                        16.0F, 0.0F, 13);
                MeasurePolicy topRowMeasurePolicy = Composables.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
                int topRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap topRowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier topRowMaterialized = ComposedModifierKt.materializeModifier(composer, topRowModifier);
                // Opens the polling row, which is closed after its Switch.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, topRowMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, topRowLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), topRowKeyHash)) {
                    ComposeNodes.rememberAndApply(topRowKeyHash, composer, topRowKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, topRowMaterialized);
                Modifier topLabelModifier = Modifiers.padding(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy topLabelMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
                int topLabelKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap topLabelLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier topLabelMaterialized = ComposedModifierKt.materializeModifier(composer, topLabelModifier);
                // Opens the polling label column, which is closed before the switch.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, topLabelMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, topLabelLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), topLabelKeyHash)) {
                    ComposeNodes.rememberAndApply(topLabelKeyHash, composer, topLabelKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, topLabelMaterialized);
                String pollWithoutAutoTitle = ResourceUtils.stringResource(R.string.poll_without_auto_title, composer);
                TextStyle titleLabelStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(pollWithoutAutoTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleLabelStyle, composer, 0, 0, 131070);
                String pollWithoutAutoHint = ResourceUtils.stringResource(R.string.poll_without_auto_hint, composer);
                TextStyle hintLabelStyle = Composables.typography(composer).getBodyMedium();
                long descColor = themeColors.onSurfaceVariant;
                TextComposables.Text(pollWithoutAutoHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, hintLabelStyle, composer, 48, 0, 131064);
                composer.endNode();

                // Polling only applies while notifications are on and permitted
                boolean pollWithoutAutoChecked = (Boolean) pollWithoutAutoState.getValue() && (Boolean) notificationsState.getValue() && permitted;
                // switchEnabled leaves out the pollWithoutAutoState check. While notifications are on and
                // permitted, the switch can therefore be enabled but unchecked.
                boolean switchEnabled = (Boolean) notificationsState.getValue() && permitted;
                // Only scope and store are flagged. Neither state value read for this switch
                // affects whether the handler is rebuilt.
                boolean pollWithoutAutoChanged = composer.changedInstance(scope) | composer.changedInstance(store);
                Object pollWithoutAutoHandler = composer.rememberedValue();
                if (pollWithoutAutoChanged || pollWithoutAutoHandler == emptyValue) {
                    // SettingSwitchLambda is also used for the include-settings row. The two
                    // constructions differ only in the byte, 1 here and 0 there.
                    pollWithoutAutoHandler = new SettingSwitchLambda(scope, store, (byte) 1);
                    composer.updateRememberedValue(pollWithoutAutoHandler);
                }
                // If notifications are stored on but permitted is false, checked and enabled both
                // come out false. The stored polling value then has no effect on what is shown.
                SwitchKt.Switch(pollWithoutAutoChecked, (Function1) pollWithoutAutoHandler, null, null, switchEnabled, null, null,
                        composer, 0, 108);
                // Closes the polling row. The interval and API-key texts and fields below are
                // direct children of the outer column.
                composer.endNode();

                String pollIntervalTitle = ResourceUtils.stringResource(R.string.poll_interval_title, composer);
                TextStyle pollIntervalTitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(pollIntervalTitle, Modifiers.padding(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, pollIntervalTitleStyle, composer, 48, 0, 131068);
                String pollIntervalHint = ResourceUtils.stringResource(R.string.poll_interval_hint, composer);
                TextStyle pollIntervalHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor2 = themeColors.onSurfaceVariant;
                TextComposables.Text(pollIntervalHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor2, 0L,
                        0L, null, 0L, 0, false, 0, 0, pollIntervalHintStyle, composer, 48, 0, 131064);
                // This field sits under the poll interval title and hint and uses
                // pollIntervalFieldText. Its value is read from intervalText.
                String intervalValue = (String) intervalText.getValue();
                Modifier intervalInputModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F),
                        0.0F, 8.0F, 0.0F, 13);
                // The flag covers focusManager, scope and store, but not intervalEdited
                // or intervalText. The handler keeps whichever of those two it was built with.
                boolean intervalFocusChanged = composer.changed(focusManager) | composer.changedInstance(scope) | composer.changedInstance(store);
                Object intervalFocusHandler = composer.rememberedValue();
                if (intervalFocusChanged || intervalFocusHandler == emptyValue) {
                    // Same class as the done handler below, but built through a constructor with a
                    // different parameter order. Passing it to onFocusChanged makes it run
                    // whenever the field's focus state changes.
                    intervalFocusHandler = new IntervalInputLambda(intervalEdited, scope, intervalText, focusManager, store);
                    composer.updateRememberedValue(intervalFocusHandler);
                }
                // onFocusChanged is appended after the width and padding modifiers and wraps the
                // text field.
                Modifier intervalModifier = FocusChangedModifierKt.onFocusChanged(intervalInputModifier, (Function1) intervalFocusHandler);
                KeyboardOptions intervalKeyboardOptions = ComposeBridgesKt.keyboardOptions(3);
                // Recomputed rather than reused from the focus handler's flag because this handler
                // has its own remembered slot, and the changed calls must run in the same order on
                // every pass.
                boolean intervalDoneChanged = composer.changed(focusManager) | composer.changedInstance(scope) | composer.changedInstance(store);
                Object intervalDoneHandler = composer.rememberedValue();
                if (intervalDoneChanged || intervalDoneHandler == emptyValue) {
                    intervalDoneHandler = new IntervalInputLambda(scope, intervalText, focusManager, intervalEdited, store);
                    composer.updateRememberedValue(intervalDoneHandler);
                }
                // The first KeyboardActions parameter is onDone, so the handler runs on the
                // keyboard's Done action. The other actions are left null.
                KeyboardActions intervalKeyboardActions = new KeyboardActions((Function1) intervalDoneHandler, null, null, null, null, null);
                TextFieldColors intervalColors = Composables.outlinedTextFieldColors(primaryColor, primaryColor, composer);
                // No change flag here: the handler is built once, while the read value is
                // emptyValue. Later passes reuse it even if intervalText or intervalEdited are
                // different objects.
                Object intervalChangeHandler = composer.rememberedValue();
                if (intervalChangeHandler == emptyValue) {
                    // The interval and API-key fields both use FieldEditLambda. Apart from the
                    // captured states, the only difference between the two is the byte, 0 here and
                    // 1 there.
                    intervalChangeHandler = new FieldEditLambda(intervalEdited, intervalText, (byte) 0);
                    composer.updateRememberedValue(intervalChangeHandler);
                }
                // The value comes from intervalText, and edits go through the once-built handler.
                // A new IntervalHintLambda is allocated on each pass and passed to
                // rememberComposableLambda under a fixed key.
                Composables.OutlinedTextField(intervalValue, (Function1) intervalChangeHandler, intervalModifier, false, null, null,
                        SettingsComposables.pollIntervalFieldText,
                        Composables.rememberComposableLambda(1103426685, new IntervalHintLambda(intervalEdited, intervalText, focusManager, (byte) 5), composer),
                        null, intervalKeyboardOptions, intervalKeyboardActions, true, 0, 0, null, intervalColors, composer, 48,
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
                // from apiKeyText.
                String apiKeyValue = (String) apiKeyText.getValue();
                Modifier apiKeyInputModifier = Modifiers.padding(
                        SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 8.0F, 0.0F, 13);
                // Only scope and store are flagged. apiKeyText and
                // apiKeyEdited stay as first captured.
                boolean apiKeyFocusChanged = composer.changedInstance(scope) | composer.changedInstance(store);
                Object apiKeyFocusHandler = composer.rememberedValue();
                if (apiKeyFocusChanged || apiKeyFocusHandler == emptyValue) {
                    // Unlike the interval handlers, neither API-key handler captures focusManager.
                    // The focus handler and the done handler call different constructors of the
                    // same class.
                    apiKeyFocusHandler = new ApiKeyInputLambda(apiKeyEdited, scope, apiKeyText, store);
                    composer.updateRememberedValue(apiKeyFocusHandler);
                }
                Modifier apiKeyModifier = FocusChangedModifierKt.onFocusChanged(apiKeyInputModifier,
                        (Function1) apiKeyFocusHandler);
                // Masks the characters on screen only. The field value and apiKeyText still hold
                // the typed text.
                VisualTransformation visualTransform = new PasswordVisualTransformation();
                KeyboardOptions apiKeyKeyboardOptions = ComposeBridgesKt.keyboardOptions(7);
                boolean apiKeyDoneChanged = composer.changedInstance(scope) | composer.changedInstance(store);
                Object apiKeyDoneHandler = composer.rememberedValue();
                if (apiKeyDoneChanged || apiKeyDoneHandler == emptyValue) {
                    apiKeyDoneHandler = new ApiKeyInputLambda(scope, apiKeyText, apiKeyEdited, store);
                    composer.updateRememberedValue(apiKeyDoneHandler);
                }
                // The done handler runs on the keyboard's Done action, as with the interval field.
                KeyboardActions apiKeyKeyboardActions = new KeyboardActions((Function1) apiKeyDoneHandler, null, null, null, null, null);
                TextFieldColors apiKeyColors = Composables.outlinedTextFieldColors(primaryColor, primaryColor, composer);
                // Like intervalChangeHandler, this is built only on the first pass and is never
                // rebuilt.
                Object apiKeyChangeHandler = composer.rememberedValue();
                if (apiKeyChangeHandler == emptyValue) {
                    apiKeyChangeHandler = new FieldEditLambda(apiKeyEdited, apiKeyText, (byte) 1);
                    composer.updateRememberedValue(apiKeyChangeHandler);
                }
                // The field shows apiKeyText through the password transformation, with the
                // keyboard options built from 7 and the primary-tinted colors.
                Composables.OutlinedTextField(apiKeyValue, (Function1) apiKeyChangeHandler, apiKeyModifier, false, null,
                        SettingsComposables.apiKeyFieldText, null, null, visualTransform, apiKeyKeyboardOptions,
                        apiKeyKeyboardActions, true, 0, 0, null, apiKeyColors, composer, 12582960, 12804096,
                        3948408);
                // Only context is flagged, and it is the only thing LinkButtonLambda captures.
                boolean apiKeyButtonChanged = composer.changedInstance(context);
                Object apiKeyButtonHandler = composer.rememberedValue();
                if (apiKeyButtonChanged || apiKeyButtonHandler == emptyValue) {
                    // All four LinkButtonLambda handlers capture only context. The byte (6 here; 3, 4
                    // and 5 below) is all that separates the buttons' actions.
                    apiKeyButtonHandler = new LinkButtonLambda(context, (byte) 6);
                    composer.updateRememberedValue(apiKeyButtonHandler);
                }
                // The button's content comes from SettingsComposables, and the click is the
                // remembered LinkButtonLambda.
                Composables.Button((Function0) apiKeyButtonHandler, null, false, null, null, null, SettingsComposables.apiKeyButtonContent,
                        composer, 805306368, 510);
                // A 28-unit gap separates the notification section from the Drive backup section.
                Composables.Spacer(composer, Modifiers.height(base, 28.0F));

                // Drive backup section
                String driveBackupTitle = ResourceUtils.stringResource(R.string.drive_backup, composer);
                TextStyle driveBackupTitleStyle = Composables.typography(composer).getTitleMedium();
                TextComposables.Text(driveBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, driveBackupTitleStyle, composer, 0, 0, 131070);
                // The backup header row uses the same row layout as the notification row: a
                // weighted label column followed by a switch.
                Modifier backupHeaderModifier = Modifiers.padding(SizeKt.fillMaxWidth(base, 1.0F),
                        0.0F, 8.0F, 0.0F, 13);
                MeasurePolicy backupHeaderMeasurePolicy = Composables.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
                int backupHeaderKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap backupHeaderLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier backupHeaderMaterialized = ComposedModifierKt.materializeModifier(composer, backupHeaderModifier);
                // Opens the backup header row, which is closed after its Switch.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, backupHeaderMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, backupHeaderLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), backupHeaderKeyHash)) {
                    ComposeNodes.rememberAndApply(backupHeaderKeyHash, composer, backupHeaderKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, backupHeaderMaterialized);
                Modifier backupLabelModifier = Modifiers.padding(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                MeasurePolicy backupLabelMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
                int backupLabelKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap backupLabelLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier backupLabelMaterialized = ComposedModifierKt.materializeModifier(composer, backupLabelModifier);
                // Opens the backup label column, which is closed before the switch.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, backupLabelMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, backupLabelLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), backupLabelKeyHash)) {
                    ComposeNodes.rememberAndApply(backupLabelKeyHash, composer, backupLabelKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, backupLabelMaterialized);
                String autoBackupTitle = ResourceUtils.stringResource(R.string.auto_backup_title, composer);
                TextStyle autoBackupTitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(autoBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, autoBackupTitleStyle, composer, 0, 0, 131070);
                String autoBackupHint = ResourceUtils.stringResource(R.string.auto_backup_hint, composer);
                TextStyle autoBackupHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor4 = themeColors.onSurfaceVariant;
                TextComposables.Text(autoBackupHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor4, 0L, 0L,
                        null, 0L, 0, false, 0, 0, autoBackupHintStyle, composer, 48, 0, 131064);
                composer.endNode();

                // Auto backup is on while a backup document is linked
                boolean backupLinked = (String) backupUriState.getValue() != null;
                // linkLauncher, scope and backup are compared by identity, and backupFileName by
                // equality. restoreFailedState is captured below but is not among the flags.
                boolean autoBackupChanged = composer.changedInstance(linkLauncher) | composer.changed(backupFileName) | composer.changedInstance(scope)
                        | composer.changedInstance(backup);
                Object autoBackupToggleHandler = composer.rememberedValue();
                if (autoBackupChanged || autoBackupToggleHandler == emptyValue) {
                    autoBackupToggleHandler = new BackupSwitchLambda(linkLauncher, backupFileName, scope, restoreFailedState,
                            backup, (byte) 4);
                    composer.updateRememberedValue(autoBackupToggleHandler);
                }
                // The switch reflects whether a linked document is stored, not a preference of its
                // own.
                SwitchKt.Switch(backupLinked, (Function1) autoBackupToggleHandler, null, null, false, null, null,
                        composer, 0, 124);
                composer.endNode();

                // The base modifier for the include-settings row. The toggleable modifier is added
                // on top of it below.
                Modifier includeSettingsRowModifier = Modifiers.padding(
                        SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 16.0F, 0.0F, 13);
                // Read once for the toggleable state. The Checkbox reads the state again itself.
                boolean includeSettingsChecked = (Boolean) includeSettingsState.getValue();
                int includeSettingsRole = 1; // Role.Checkbox
                boolean includeSettingsChangedFlag = composer.changedInstance(scope) | composer.changedInstance(store);
                Object includeSettingsToggleHandler = composer.rememberedValue();
                if (includeSettingsChangedFlag || includeSettingsToggleHandler == emptyValue) {
                    includeSettingsToggleHandler = new SettingSwitchLambda(scope, store, (byte) 0);
                    composer.updateRememberedValue(includeSettingsToggleHandler);
                }
                // The whole row, not the Checkbox, carries the toggle handler and the checkbox
                // role, so a tap anywhere on the row runs the handler.
                Modifier includeSettingsToggleModifier = Modifiers.toggleable(includeSettingsRowModifier,
                        includeSettingsChecked, includeSettingsRole, (Function1) includeSettingsToggleHandler);
                MeasurePolicy includeRowMeasurePolicy = Composables.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
                int includeRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap includeRowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier includeRowMaterialized = ComposedModifierKt.materializeModifier(composer, includeSettingsToggleModifier);
                // Opens the include-settings row. The second of the two endNodes after its label
                // closes it.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, includeRowMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, includeRowLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), includeRowKeyHash)) {
                    ComposeNodes.rememberAndApply(includeRowKeyHash, composer, includeRowKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, includeRowMaterialized);
                // The Checkbox gets null where a change handler would go, so the only toggle
                // handler on this row is the one on the toggleable modifier.
                Composables.Checkbox((Boolean) includeSettingsState.getValue(), null, false, null, composer, 48);
                // This label column has no weight, unlike the labels in the switch rows, so it
                // takes only the width its text needs.
                Modifier includeLabelModifier = Modifiers.padding(base, 8.0F, 0.0F, 0.0F, 14);
                MeasurePolicy includeLabelMeasurePolicy = Composables.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
                int includeLabelKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap includeLabelLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier includeLabelMaterialized = ComposedModifierKt.materializeModifier(composer, includeLabelModifier);
                // Opens the include-settings label column inside the row.
                composer.startReusableNode();

                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                ComposeNodes.set(composer, setMeasurePolicy, includeLabelMeasurePolicy);
                ComposeNodes.set(composer, setLocalMap, includeLabelLocalMap);

                if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), includeLabelKeyHash)) {
                    ComposeNodes.rememberAndApply(includeLabelKeyHash, composer, includeLabelKeyHash, setKeyHash);
                }

                ComposeNodes.set(composer, setModifier, includeLabelMaterialized);
                TextComposables.Text(ResourceUtils.stringResource(R.string.include_settings_title, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        Composables.typography(composer).getBodyLarge(), composer, 0, 0, 131070);
                String includeSettingsHint = ResourceUtils.stringResource(R.string.include_settings_hint, composer);
                TextStyle settingsHintStyle = Composables.typography(composer).getBodyMedium();
                long descColor5 = themeColors.onSurfaceVariant;
                TextComposables.Text(includeSettingsHint, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), descColor5, 0L, 0L,
                        null, 0L, 0, false, 0, 0, settingsHintStyle, composer, 48, 0, 131064);
                // Closes the label column, and the next endNode closes the include-settings row.
                composer.endNode();
                composer.endNode();
                if ((String) backupUriState.getValue() != null) {
                    // Each branch passes its own constant to composer.startReplaceGroup, and the else branch draws
                    // nothing between startReplaceGroup and endReplaceGroup.
                    composer.startReplaceGroup(-1782506536);
                    String backupOnStatus = ResourceUtils.stringResource(R.string.drive_backup_on, composer);
                    TextStyle statusLabelStyle = Composables.typography(composer).getBodyMedium();
                    // The "backup on" line uses the primary color, which sets it apart from the
                    // variant-colored hints.
                    long statusColor = themeColors.primary;
                    TextComposables.Text(backupOnStatus, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), statusColor, 0L, 0L,
                            null, 0L, 0, false, 0, 0, statusLabelStyle, composer, 48, 0, 131064);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1782240866);
                    composer.endReplaceGroup();
                }
                if ((Boolean) restoreFailedState.getValue()) {
                    // Different group keys for the two branches let the composer insert or drop
                    // the error text when restoreFailedState flips, instead of matching it against
                    // the empty group.
                    composer.startReplaceGroup(-1782183051);
                    String restoreErrorStatus = ResourceUtils.stringResource(R.string.drive_restore_failed, composer);
                    TextStyle warningLabelStyle = Composables.typography(composer).getBodyMedium();
                    // The restore-failed line uses the theme's error color.
                    long errorColor = themeColors.error;
                    TextComposables.Text(restoreErrorStatus, Modifiers.padding(base, 0.0F, 4.0F, 0.0F, 13), errorColor, 0L,
                            0L, null, 0L, 0, false, 0, 0, warningLabelStyle, composer, 48, 0, 131064);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1781914498);
                    composer.endReplaceGroup();
                }
                boolean restoreLauncherChanged = composer.changedInstance(restoreLauncher);
                Object restoreAction = composer.rememberedValue();
                if (restoreLauncherChanged || restoreAction == emptyValue) {
                    // Like the auto backup handler, this captures restoreFailedState without
                    // flagging it. Only a change to restoreLauncher rebuilds it.
                    restoreAction = new RestoreButtonLambda(restoreLauncher, restoreFailedState, (byte) 17);
                    composer.updateRememberedValue(restoreAction);
                }
                // The restore button's content comes from SettingsComposables, and its click is
                // the remembered RestoreButtonLambda.
                Composables.Button((Function0) restoreAction, null, false, null, null, null,
                        SettingsComposables.restoreButtonContent, composer, 805306368, 510);
                // A 28-unit gap before the About section.
                Composables.Spacer(composer, Modifiers.height(base, 28.0F));

                // About section
                TextComposables.Text(ResourceUtils.stringResource(R.string.about, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Composables.typography(composer).getTitleMedium(), composer,
                        0, 0, 131070);
                String aboutSubtitle = ResourceUtils.stringResource(R.string.about_unofficial, composer);
                TextStyle aboutSubtitleStyle = Composables.typography(composer).getBodyLarge();
                TextComposables.Text(aboutSubtitle, Modifiers.padding(base, 0.0F, 8.0F, 0.0F, 13), 0L, 0L, 0L, null, 0L, 0,
                        false, 0, 0, aboutSubtitleStyle, composer, 48, 0, 131068);
                // Looked up on every executed pass and not remembered. A missing package throws a
                // checked exception, which the outer catch rethrows.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A null versionName is shown as "0".
                String versionName = packageInfo.versionName != null ? packageInfo.versionName : "0";
                // From API 28 (P) the long version code is used. Older releases fall back to the
                // int versionCode field.
                long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                // The cast keeps only the low 32 bits. For example, a long code of 4294967301
                // (2^32 + 5) becomes 5 in the formatted string.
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
                // The data-source link button follows the same remember pattern as the API-key
                // link, with byte 3.
                boolean sourceLinkChanged = composer.changedInstance(context);
                Object sourceLinkAction = composer.rememberedValue();
                if (sourceLinkChanged || sourceLinkAction == emptyValue) {
                    sourceLinkAction = new LinkButtonLambda(context, (byte) 3);
                    composer.updateRememberedValue(sourceLinkAction);
                }
                Composables.Button((Function0) sourceLinkAction, null, false, null, null, null,
                        SettingsComposables.dataSourceButtonContent, composer, 805306368, 510);
                String websiteText = ResourceUtils.stringResource(R.string.website_more, composer);
                TextStyle websiteTextStyle = Composables.typography(composer).getBodyMedium();
                long websiteColor = themeColors.onSurfaceVariant;
                // HorizontalAlignElement centers this child even though the column aligns children
                // to the start. The two buttons below each get their own centered element.
                Alignment.Horizontal websiteAlignment = Alignment.Companion.getCenterHorizontally();
                TextComposables.Text(websiteText,
                        Modifiers.padding(new HorizontalAlignElement(websiteAlignment), 0.0F, 8.0F, 0.0F, 13),
                        websiteColor, 0L, 0L, null, 0L, 0, false, 0, 0, websiteTextStyle, composer, 0, 0, 131064);
                boolean installerLinkChanged = composer.changedInstance(context);
                Object installerLinkAction = composer.rememberedValue();
                if (installerLinkChanged || installerLinkAction == emptyValue) {
                    installerLinkAction = new LinkButtonLambda(context, (byte) 4);
                    composer.updateRememberedValue(installerLinkAction);
                }
                // The website link button uses byte 4 and the first website content.
                Composables.Button((Function0) installerLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.firstWebsiteButtonContent, composer, 805306368, 508);
                boolean accountLinkChanged = composer.changedInstance(context);
                Object accountLinkAction = composer.rememberedValue();
                if (accountLinkChanged || accountLinkAction == emptyValue) {
                    accountLinkAction = new LinkButtonLambda(context, (byte) 5);
                    composer.updateRememberedValue(accountLinkAction);
                }
                // The second website link button uses byte 5 and is also centered.
                Composables.Button((Function0) accountLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.secondWebsiteButtonContent, composer, 805306368, 508);
                // A 32-unit trailing gap at the bottom of the scrolled content.
                Composables.Spacer(composer, Modifiers.height(base, 32.0F));
                // Closes the outer column. With this, all nine startReusableNode calls are
                // matched.
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }
            // Returned on both the drawing path and the skip path, as the function type requires.
            return Unit.INSTANCE;
        } catch (Throwable error) {
            // Rethrows the original throwable unchanged, including runtime exceptions and errors.
            // Nothing is wrapped, so the caller sees the original type.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as a failed package lookup) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op at runtime, so any throwable is thrown as-is.
        // The method never returns normally, and its return type only lets the caller write throw
        // in front of the call.
        throw (T) thrown;
    }
}
