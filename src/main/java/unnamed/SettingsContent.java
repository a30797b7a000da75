package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.gcdsoftware.orbit.R;

/**
 * Draws the settings screen in four parts: notifications, polling and the two key fields, Drive
 * backup, and About. All inputs are final fields fixed at construction, so a change to any
 * captured object needs a new instance.
 */
public final class SettingsContent implements ContentLambda {
    public final ThemeColors colors;
    public final MutableValueState focusState;
    public final my actions;
    public final ActivityLauncher launcher;
    public final Context context;
    public final ClickCallback driveLauncher;
    public final boolean enabled;
    public final ClickCallback onNotificationToggle;
    public final ValueState notificationsState;
    public final ValueState pollIntervalState;
    public final MutableValueState apiKey;
    public final MutableValueState apiKeyFocusRequester;
    public final MutableValueState secondaryApiKey;
    public final MutableValueState secondaryApiKeyFocusRequester;
    public final ClickCallback driveSignIn;
    public final String driveAccount;
    public final FavoritesBackup driveRepository;
    public final ValueState driveAccountState;
    public final MutableValueState driveRestoreFailedState;
    public final ValueState includeSettingsState;

    /**
     * Stores references only, with no checks, so nulls are accepted here. Several
     * MutableValueState arguments are kept as ValueState fields, and this class only reads them.
     * driveAccount is a plain String captured once, while driveAccountState is read on every pass,
     * so the two can disagree.
     */
    public SettingsContent(
        ThemeColors colors,
        MutableValueState focusState,
        my actions,
        ActivityLauncher launcher,
        Context context,
        ClickCallback driveLauncher,
        boolean enabled,
        ClickCallback onNotificationToggle,
        MutableValueState notificationsState,
        MutableValueState pollIntervalState,
        MutableValueState apiKey,
        MutableValueState apiKeyFocusRequester,
        MutableValueState secondaryApiKey,
        MutableValueState secondaryApiKeyFocusRequester,
        ClickCallback driveSignIn,
        String driveAccount,
        FavoritesBackup driveRepository,
        MutableValueState driveAccountState,
        MutableValueState driveRestoreFailedState,
        MutableValueState includeSettingsState) {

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
            yi1 scope = (yi1) scopeArg;
            rt composer = (rt) composerArg;
            int slots = (Integer) changedArg;
            ThemeColors themeColors = colors;
            // primaryColor is read once and passed twice to nj0.n for each of the two text fields.
            long primaryColor = themeColors.primary;
            // When neither bit 1 nor bit 2 of the flag word is set, exactly one of them is filled
            // in from composer.f(scope): 4 if it returns true, 2 if not. A word that already has
            // either bit is left as passed.
            if ((slots & 6) == 0) {
                slots |= composer.f(scope) ? 4 : 2;
            }
            // The body runs only when composer.R returns true for the low bit and this comparison.
            // The comparison is false only for flag words whose bits 0, 1 and 4 read exactly 0, 1,
            // 1: for example 18 (0x12) or 50 (0x32), since 50 & 0x13 = 18. For 19 or 20 it is
            // true. Otherwise the else branch calls composer.U and nothing below is drawn.
            if (composer.R(slots & 1, (slots & 0x13) != 18)) {
                s71 base = s71.b;
                // base is the starting modifier for every block. Each block builds from it rather
                // than from the column's padded modifier.
                v71 paddingModifier = androidx.compose.foundation.layout.b.g(ds0.S(androidx.compose.foundation.layout.b.e(
                        androidx.compose.foundation.layout.c.b(base), scope), ds0.J(composer)), 24.0F, 8.0F);
                oc verticalArrangement = qv0.g;
                eh colMeasurePolicy = nj0.r;
                rq columnMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                // Long.hashCode folds the long to an int as (int)(v ^ (v >>> 32)). For example,
                // 0x1_0000_0002 becomes 1 ^ 2 = 3.
                int columnSize = Long.hashCode(mx2.w(composer));
                ul1 columnMeasureBlocks = composer.y();
                v71 columnMods = ek.B(composer, paddingModifier);
                fu columnContentFactory = ct.b;
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                // These three updaters and columnContentFactory are read once and reused by every
                // row and column below. Each block applies them in the same order: measure policy,
                // measure blocks, the hq1.v step, then modifiers.
                oa columnMeasureBlocksUpdater = ct.e;
                ek.I(composer, columnMeasureBlocksUpdater, columnMeasurePolicy);

                oa columnSizeUpdater = ct.d;
                ek.I(composer, columnSizeUpdater, columnMeasureBlocks);

                oa columnSetCompositeKey = ct.f;
                if (composer.C() || !ds0.l(composer.O(), columnSize)) {
                    hq1.v(columnSize, composer, columnSize, columnSetCompositeKey);
                }

                oa columnSetModifierFix = ct.c;
                ek.I(composer, columnSetModifierFix, columnMods);

                // Notifications section
                String notificationsLabelString = fn2.V(R.string.settings_notifications, composer);
                gk2 titleStyle = j51.x(composer).h;
                qj2.b(notificationsLabelString, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131070);

                v71 headerModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base), 0.0F, 8.0F,
                        0.0F, 13);
                fh vert = nj0.q;
                nc horizontal = qv0.e;
                b12 rowMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int composerHashCode = Long.hashCode(mx2.w(composer));
                ul1 rowMeasureBlocks = composer.y();
                v71 rowMods = ek.B(composer, headerModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, rowMeasurePolicy);
                ek.I(composer, columnSizeUpdater, rowMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), composerHashCode)) {
                    hq1.v(composerHashCode, composer, composerHashCode, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, rowMods);
                // Weight 1.0 with fill lets this label column take the width left over after the
                // switch beside it is measured. The switch therefore keeps its own size however
                // long the text is.
                v71 labelColumnModifier = androidx.compose.foundation.layout.b.i(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                rq columnPolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int labelColumnSize = Long.hashCode(mx2.w(composer));
                ul1 labelColumnMeasureBlocks = composer.y();
                v71 labelColumnMods = ek.B(composer, labelColumnModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, columnPolicy);
                ek.I(composer, columnSizeUpdater, labelColumnMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), labelColumnSize)) {
                    hq1.v(labelColumnSize, composer, labelColumnSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, labelColumnMods);
                String firstLabel = fn2.V(R.string.song_notif_title, composer);
                gk2 warningTextStyle = j51.x(composer).j;
                qj2.b(firstLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, warningTextStyle, composer, 0, 0, 131070);
                String secondLabel = fn2.V(R.string.song_notif_hint, composer);
                gk2 hintTextStyle = j51.x(composer).k;

                long onSurfaceVariant = themeColors.onSurfaceVariant;
                qj2.b(secondLabel, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), onSurfaceVariant, 0L, 0L,
                        null, 0L, 0, false, 0, 0, hintTextStyle, composer, 48, 0, 131064);
                // This ends the notification label column. The switch that follows is laid out in
                // the row, beside the column.
                composer.r();

                // The switch shows as checked only when the stored notification value is true and
                // enabled is true. With enabled false it always reads off, whatever is stored.
                boolean notificationsChecked = (Boolean) notificationsState.getValue() && enabled;
                boolean notificationsToggleChanged = composer.h(actions) | composer.h(launcher) | composer.h(context)
                        | composer.h(onNotificationToggle);
                Object notificationsToggleHandler = composer.O();
                hg emptyValue = gt.a;
                // A handler is rebuilt when any flagged captured object changes, or when the value
                // read is still emptyValue. Otherwise the earlier instance is reused. A capture
                // added to the constructor call but not to the flag keeps its old object.
                if (notificationsToggleChanged || notificationsToggleHandler == emptyValue) {
                    notificationsToggleHandler = new ScopeLauncherLambda(actions, context, onNotificationToggle, launcher, (byte) 5);
                    composer.j0(notificationsToggleHandler);
                }
                androidx.compose.material3.a.a(notificationsChecked, (Validator) notificationsToggleHandler, null, false, null,
                        composer, 0, 124);
                composer.r();

                v71 topRowModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base), 0.0F,
                        16.0F, 0.0F, 13);
                b12 topRowMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int topRowSize = Long.hashCode(mx2.w(composer));
                ul1 topRowMeasureBlocks = composer.y();
                v71 topRowMods = ek.B(composer, topRowModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, topRowMeasurePolicy);
                ek.I(composer, columnSizeUpdater, topRowMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), topRowSize)) {
                    hq1.v(topRowSize, composer, topRowSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, topRowMods);
                v71 topLabelModifier = androidx.compose.foundation.layout.b.i(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                rq topLabelMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int topLabelSize = Long.hashCode(mx2.w(composer));
                ul1 topLabelMeasureBlocks = composer.y();
                v71 topLabelMods = ek.B(composer, topLabelModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, topLabelMeasurePolicy);
                ek.I(composer, columnSizeUpdater, topLabelMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), topLabelSize)) {
                    hq1.v(topLabelSize, composer, topLabelSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, topLabelMods);
                String pollIntervalTitle = fn2.V(R.string.poll_without_auto_title, composer);
                gk2 titleLabelStyle = j51.x(composer).j;
                qj2.b(pollIntervalTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleLabelStyle, composer, 0, 0, 131070);
                String pollIntervalHint = fn2.V(R.string.poll_without_auto_hint, composer);
                gk2 hintLabelStyle = j51.x(composer).k;
                long descColor = themeColors.onSurfaceVariant;
                qj2.b(pollIntervalHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, hintLabelStyle, composer, 48, 0, 131064);
                composer.r();

                // Polling only applies while notifications are on and the switch is enabled
                boolean switchTargetState = sq0.e(pollIntervalState) && (Boolean) notificationsState.getValue() && enabled;
                // switchEnabled leaves out the sq0.e check. While notifications are on and
                // enabled, the switch can therefore be enabled but unchecked.
                boolean switchEnabled = (Boolean) notificationsState.getValue() && enabled;
                boolean pollIntervalChanged = composer.h(actions) | composer.h(launcher);
                Object pollIntervalHandler = composer.O();
                if (pollIntervalChanged || pollIntervalHandler == emptyValue) {
                    // The same class with the same captures is built with 0 for the
                    // include-settings row. The trailing byte is the only thing that tells these
                    // two handlers apart.
                    pollIntervalHandler = new ScopeSettingsLambda(actions, launcher, (byte) 1);
                    composer.j0(pollIntervalHandler);
                }
                // switchEnabled goes in the slot that the other switches in this file leave false.
                androidx.compose.material3.a.a(switchTargetState, (Validator) pollIntervalHandler, null, switchEnabled, null,
                        composer, 0, 108);
                composer.r();

                String pollIntervalInputTitle = fn2.V(R.string.poll_interval_title, composer);
                gk2 pollIntervalInputTitleStyle = j51.x(composer).j;
                qj2.b(pollIntervalInputTitle, androidx.compose.foundation.layout.b.i(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, pollIntervalInputTitleStyle, composer, 48, 0, 131068);
                String pollIntervalInputHint = fn2.V(R.string.poll_interval_hint, composer);
                gk2 pollIntervalInputHintStyle = j51.x(composer).k;
                long descColor2 = themeColors.onSurfaceVariant;
                qj2.b(pollIntervalInputHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor2, 0L,
                        0L, null, 0L, 0, false, 0, 0, pollIntervalInputHintStyle, composer, 48, 0, 131064);
                // This field sits under the poll interval title and hint and uses
                // pollIntervalFieldText. Its value is read from apiKey.
                String apiKeyValue = (String) apiKey.getValue();
                v71 apiKeyInputModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base),
                        0.0F, 8.0F, 0.0F, 13);
                // The flag covers focusState, actions and launcher, but not apiKeyFocusRequester
                // or apiKey. The handler keeps whichever of those two it was built with.
                boolean apiKeyChanged = composer.f(focusState) | composer.h(actions) | composer.h(launcher);
                Object apiKeyHandler = composer.O();
                if (apiKeyChanged || apiKeyHandler == emptyValue) {
                    apiKeyHandler = new IntervalInputLambda(apiKeyFocusRequester, actions, apiKey, focusState, launcher);
                    composer.j0(apiKeyHandler);
                }
                v71 apiKeyModifier = androidx.compose.ui.focus.a.b(apiKeyInputModifier, (Validator) apiKeyHandler);
                yv0 apiKeyKeyboardOptions = new yv0(3, 115);
                boolean apiKeyHandlerChanged = composer.f(focusState) | composer.h(actions) | composer.h(launcher);
                Object apiKeyKeyHandler = composer.O();
                if (apiKeyHandlerChanged || apiKeyKeyHandler == emptyValue) {
                    apiKeyKeyHandler = new IntervalInputLambda(actions, apiKey, focusState, apiKeyFocusRequester, launcher);
                    composer.j0(apiKeyKeyHandler);
                }
                xv0 apiKeyKeyHandlerWrapper = new xv0((Validator) apiKeyKeyHandler, 62);
                th2 apiKeyColors = nj0.n(primaryColor, primaryColor, composer);
                // No change flag here: the handler is built once, while the read value is
                // emptyValue. Later passes reuse it even if apiKey or apiKeyFocusRequester are
                // different objects.
                Object apiKeyFocusHandler = composer.O();
                if (apiKeyFocusHandler == emptyValue) {
                    apiKeyFocusHandler = new InputChangeLambda(apiKeyFocusRequester, apiKey, (byte) 0);
                    composer.j0(apiKeyFocusHandler);
                }
                ek.e(apiKeyValue, (Validator) apiKeyFocusHandler, apiKeyModifier, false, null, null,
                        SettingsComposables.pollIntervalFieldText,
                        yv2.x(1103426685, new IntervalContentLambda(apiKeyFocusRequester, apiKey, focusState, (byte) 5), composer),
                        null, apiKeyKeyboardOptions, apiKeyKeyHandlerWrapper, true, 0, 0, null, apiKeyColors, composer, 48,
                        12779952, 3958776);

                String apiKeyTitle = fn2.V(R.string.xmplaylist_api_key_title, composer);
                gk2 apiKeyTitleStyle = j51.x(composer).j;
                qj2.b(apiKeyTitle, androidx.compose.foundation.layout.b.i(base, 0.0F, 16.0F, 0.0F, 13), 0L, 0L, 0L, null, 0L, 0,
                        false, 0, 0, apiKeyTitleStyle, composer, 48, 0, 131068);
                String apiKeyHint = fn2.V(R.string.xmplaylist_api_key_hint, composer);
                gk2 apiKeyHintStyle = j51.x(composer).k;
                long descColor3 = themeColors.onSurfaceVariant;
                qj2.b(apiKeyHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor3, 0L, 0L, null,
                        0L, 0, false, 0, 0, apiKeyHintStyle, composer, 48, 0, 131064);
                // This second field follows the xmplaylist key title and hint, and its value comes
                // from secondaryApiKey.
                String secondaryApiKeyValue = (String) secondaryApiKey.getValue();
                v71 secondaryApiKeyModifier = androidx.compose.foundation.layout.b.i(
                        androidx.compose.foundation.layout.c.c(base), 0.0F, 8.0F, 0.0F, 13);
                // Only actions and launcher are flagged. secondaryApiKey and
                // secondaryApiKeyFocusRequester stay as first captured.
                boolean secondaryKeyChanged = composer.h(actions) | composer.h(launcher);
                Object secondaryKeyHandler = composer.O();
                if (secondaryKeyChanged || secondaryKeyHandler == emptyValue) {
                    secondaryKeyHandler = new ApiKeyInputLambda(secondaryApiKeyFocusRequester, actions, secondaryApiKey, launcher);
                    composer.j0(secondaryKeyHandler);
                }
                v71 secondaryApiKeyModifierWithFocus = androidx.compose.ui.focus.a.b(secondaryApiKeyModifier,
                        (Validator) secondaryKeyHandler);
                o02 visualTransform = o02.g;
                yv0 secondaryApiKeyKeyboardOptions = new yv0(7, 115);
                boolean secondaryKeyHandlerChanged = composer.h(actions) | composer.h(launcher);
                Object secondaryKeyHandlerNav = composer.O();
                if (secondaryKeyHandlerChanged || secondaryKeyHandlerNav == emptyValue) {
                    secondaryKeyHandlerNav = new ApiKeyInputLambda(actions, secondaryApiKey, secondaryApiKeyFocusRequester, launcher);
                    composer.j0(secondaryKeyHandlerNav);
                }
                xv0 secondaryApiKeyKeyHandler = new xv0((Validator) secondaryKeyHandlerNav, 62);
                th2 secondaryApiKeyColors = nj0.n(primaryColor, primaryColor, composer);
                // Like apiKeyFocusHandler, this is built only on the first pass and is never
                // rebuilt.
                Object secondaryKeyFocusHandler = composer.O();
                if (secondaryKeyFocusHandler == emptyValue) {
                    secondaryKeyFocusHandler = new InputChangeLambda(secondaryApiKeyFocusRequester, secondaryApiKey, (byte) 1);
                    composer.j0(secondaryKeyFocusHandler);
                }
                ek.e(secondaryApiKeyValue, (Validator) secondaryKeyFocusHandler, secondaryApiKeyModifierWithFocus, false, null,
                        SettingsComposables.apiKeyFieldText, null, null, visualTransform, secondaryApiKeyKeyboardOptions,
                        secondaryApiKeyKeyHandler, true, 0, 0, null, secondaryApiKeyColors, composer, 12582960, 12804096,
                        3948408);
                // The button is keyed on context alone. A new context replaces the handler, but
                // other field changes do not.
                boolean apiKeyButtonChanged = composer.h(context);
                Object apiKeyButtonHandler = composer.O();
                if (apiKeyButtonChanged || apiKeyButtonHandler == emptyValue) {
                    // All four ContextLambda handlers capture only context. The byte (6 here; 3, 4
                    // and 5 below) is all that separates the buttons' actions.
                    apiKeyButtonHandler = new ContextLambda(context, (byte) 6);
                    composer.j0(apiKeyButtonHandler);
                }
                g72.h((ValueProvider) apiKeyButtonHandler, null, false, null, null, null, SettingsComposables.apiKeyButtonContent,
                        composer, 805306368, 510);
                j5.d(composer, androidx.compose.foundation.layout.c.d(base, 28.0F));

                // Drive backup section
                String driveBackupTitle = fn2.V(R.string.drive_backup, composer);
                gk2 driveBackupTitleStyle = j51.x(composer).h;
                qj2.b(driveBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, driveBackupTitleStyle, composer, 0, 0, 131070);
                v71 backupHeaderModifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.c(base),
                        0.0F, 8.0F, 0.0F, 13);
                b12 backupHeaderMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int backupHeaderSize = Long.hashCode(mx2.w(composer));
                ul1 backupHeaderMeasureBlocks = composer.y();
                v71 backupHeaderMods = ek.B(composer, backupHeaderModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, backupHeaderMeasurePolicy);
                ek.I(composer, columnSizeUpdater, backupHeaderMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), backupHeaderSize)) {
                    hq1.v(backupHeaderSize, composer, backupHeaderSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, backupHeaderMods);
                v71 backupLabelModifier = androidx.compose.foundation.layout.b.i(new LayoutWeightElement(1.0F, true), 0.0F, 0.0F,
                        16.0F, 11);
                rq backupLabelMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int backupLabelSize = Long.hashCode(mx2.w(composer));
                ul1 backupLabelMeasureBlocks = composer.y();
                v71 backupLabelMods = ek.B(composer, backupLabelModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, backupLabelMeasurePolicy);
                ek.I(composer, columnSizeUpdater, backupLabelMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), backupLabelSize)) {
                    hq1.v(backupLabelSize, composer, backupLabelSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, backupLabelMods);
                String autoBackupTitle = fn2.V(R.string.auto_backup_title, composer);
                gk2 autoBackupTitleStyle = j51.x(composer).j;
                qj2.b(autoBackupTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, autoBackupTitleStyle, composer, 0, 0, 131070);
                String autoBackupHint = fn2.V(R.string.auto_backup_hint, composer);
                gk2 autoBackupHintStyle = j51.x(composer).k;
                long descColor4 = themeColors.onSurfaceVariant;
                qj2.b(autoBackupHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor4, 0L, 0L,
                        null, 0L, 0, false, 0, 0, autoBackupHintStyle, composer, 48, 0, 131064);
                composer.r();

                // Auto backup is on while a Drive account is signed in
                boolean driveSignInConsumed = (String) driveAccountState.getValue() != null;
                // restoreFailedState is captured by the handler but is not part of this flag.
                boolean autoBackupChanged = composer.h(driveSignIn) | composer.f(driveAccount) | composer.h(actions)
                        | composer.h(driveRepository);
                Object autoBackupToggleHandler = composer.O();
                ValueState restoreFailedState = driveRestoreFailedState;
                if (autoBackupChanged || autoBackupToggleHandler == emptyValue) {
                    autoBackupToggleHandler = new BackupSwitchLambda(driveSignIn, driveAccount, actions, restoreFailedState,
                            driveRepository, (byte) 4);
                    composer.j0(autoBackupToggleHandler);
                }
                // The switch reflects whether a Drive account value is present, not a stored
                // preference of its own.
                androidx.compose.material3.a.a(driveSignInConsumed, (Validator) autoBackupToggleHandler, null, false, null,
                        composer, 0, 124);
                composer.r();

                v71 includeSettingsRowModifier = androidx.compose.foundation.layout.b.i(
                        androidx.compose.foundation.layout.c.c(base), 0.0F, 16.0F, 0.0F, 13);
                // includeSettingsState is read here and again for the row's first child, both
                // within the same pass.
                boolean includeSettingsChecked = (Boolean) includeSettingsState.getValue();
                vz1 includeSettingsRole = new vz1(1);
                boolean includeSettingsChangedFlag = composer.h(actions) | composer.h(launcher);
                Object includeSettingsToggleHandler = composer.O();
                if (includeSettingsChangedFlag || includeSettingsToggleHandler == emptyValue) {
                    includeSettingsToggleHandler = new ScopeSettingsLambda(actions, launcher, (byte) 0);
                    composer.j0(includeSettingsToggleHandler);
                }
                // The toggle handler and checked value go on the row's modifier, through the
                // foundation selection package. The row as a whole carries the handler, and its
                // children are not given one.
                v71 includeSettingsToggleModifier = androidx.compose.foundation.selection.b.c(includeSettingsRowModifier,
                        includeSettingsChecked, includeSettingsRole, (Validator) includeSettingsToggleHandler);
                b12 includeRowMeasurePolicy = a12.a(horizontal, vert, composer, 48);
                int includeRowSize = Long.hashCode(mx2.w(composer));
                ul1 includeRowMeasureBlocks = composer.y();
                v71 includeRowMods = ek.B(composer, includeSettingsToggleModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, includeRowMeasurePolicy);
                ek.I(composer, columnSizeUpdater, includeRowMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), includeRowSize)) {
                    hq1.v(includeRowSize, composer, includeRowSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, includeRowMods);
                // The checked value is read fresh from includeSettingsState, not taken from
                // includeSettingsChecked.
                j5.a((Boolean) includeSettingsState.getValue(), null, false, null, composer, 48);
                v71 includeLabelModifier = androidx.compose.foundation.layout.b.i(base, 8.0F, 0.0F, 0.0F, 14);
                rq includeLabelMeasurePolicy = pq.a(verticalArrangement, colMeasurePolicy, composer, 0);
                int includeLabelSize = Long.hashCode(mx2.w(composer));
                ul1 includeLabelMeasureBlocks = composer.y();
                v71 includeLabelMods = ek.B(composer, includeLabelModifier);
                composer.c0();

                if (composer.C()) {
                    composer.k(columnContentFactory);
                } else {
                    composer.m0();
                }

                ek.I(composer, columnMeasureBlocksUpdater, includeLabelMeasurePolicy);
                ek.I(composer, columnSizeUpdater, includeLabelMeasureBlocks);

                if (composer.C() || !ds0.l(composer.O(), includeLabelSize)) {
                    hq1.v(includeLabelSize, composer, includeLabelSize, columnSetCompositeKey);
                }

                ek.I(composer, columnSetModifierFix, includeLabelMods);
                qj2.b(fn2.V(R.string.include_settings_title, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        j51.x(composer).j, composer, 0, 0, 131070);
                String includeSettingsHint = fn2.V(R.string.include_settings_hint, composer);
                gk2 settingsHintStyle = j51.x(composer).k;
                long descColor5 = themeColors.onSurfaceVariant;
                qj2.b(includeSettingsHint, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), descColor5, 0L, 0L,
                        null, 0L, 0, false, 0, 0, settingsHintStyle, composer, 48, 0, 131064);
                composer.r();
                composer.r();
                // This uses the same non-null test as the auto backup switch, so the "on" text
                // appears exactly when that switch is checked.
                if ((String) driveAccountState.getValue() != null) {
                    // Each branch passes its own constant to composer.Z, and the else branch draws
                    // nothing between Z and s.
                    composer.Z(-1782506536);
                    String backupOnStatus = fn2.V(R.string.drive_backup_on, composer);
                    gk2 statusLabelStyle = j51.x(composer).k;
                    long statusColor = themeColors.primary;
                    qj2.b(backupOnStatus, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), statusColor, 0L, 0L,
                            null, 0L, 0, false, 0, 0, statusLabelStyle, composer, 48, 0, 131064);
                    composer.s();
                } else {
                    composer.Z(-1782240866);
                    composer.s();
                }
                // The failure text is independent of the account state. It stays until
                // restoreFailedState turns false, and it uses the theme's error color.
                if ((Boolean) restoreFailedState.getValue()) {
                    composer.Z(-1782183051);
                    String restoreErrorStatus = fn2.V(R.string.drive_restore_failed, composer);
                    gk2 warningLabelStyle = j51.x(composer).k;
                    long errorColor = themeColors.error;
                    qj2.b(restoreErrorStatus, androidx.compose.foundation.layout.b.i(base, 0.0F, 4.0F, 0.0F, 13), errorColor, 0L,
                            0L, null, 0L, 0, false, 0, 0, warningLabelStyle, composer, 48, 0, 131064);
                    composer.s();
                } else {
                    composer.Z(-1781914498);
                    composer.s();
                }
                boolean driveLauncherChanged = composer.h(driveLauncher);
                Object driveLauncherAction = composer.O();
                if (driveLauncherChanged || driveLauncherAction == emptyValue) {
                    // Like the auto backup handler, this captures restoreFailedState without
                    // flagging it. Only a change to driveLauncher rebuilds it.
                    driveLauncherAction = new LauncherStateLambda(driveLauncher, restoreFailedState, (byte) 17);
                    composer.j0(driveLauncherAction);
                }
                g72.h((ValueProvider) driveLauncherAction, null, false, null, null, null,
                        SettingsComposables.restoreButtonContent, composer, 805306368, 510);
                j5.d(composer, androidx.compose.foundation.layout.c.d(base, 28.0F));

                // About section
                qj2.b(fn2.V(R.string.about, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, j51.x(composer).h, composer,
                        0, 0, 131070);
                // The About texts are drawn in order: title, subtitle, version, privacy, data
                // source.
                String aboutSubtitle = fn2.V(R.string.about_unofficial, composer);
                gk2 aboutSubtitleStyle = j51.x(composer).j;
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
                gk2 versionTextStyle = j51.x(composer).k;
                long onSurfaceVariant2 = themeColors.onSurfaceVariant;
                qj2.b(versionText, androidx.compose.foundation.layout.b.i(base, 0.0F, 8.0F, 0.0F, 13), onSurfaceVariant2, 0L, 0L,
                        null, 0L, 0, false, 0, 0, versionTextStyle, composer, 48, 0, 131064);
                String privacyText = fn2.V(R.string.about_privacy, composer);
                gk2 privacyTextStyle = j51.x(composer).k;
                long privacyColor = themeColors.onSurfaceVariant;
                qj2.b(privacyText, androidx.compose.foundation.layout.b.i(base, 0.0F, 12.0F, 0.0F, 13), privacyColor, 0L, 0L,
                        null, 0L, 0, false, 0, 0, privacyTextStyle, composer, 48, 0, 131064);
                String dataSourceText = fn2.V(R.string.about_data_source, composer);
                gk2 dataSourceTextStyle = j51.x(composer).k;
                long dataSourceColor = themeColors.onSurfaceVariant;
                qj2.b(dataSourceText, androidx.compose.foundation.layout.b.i(base, 0.0F, 12.0F, 0.0F, 13), dataSourceColor, 0L,
                        0L, null, 0L, 0, false, 0, 0, dataSourceTextStyle, composer, 48, 0, 131064);
                // Same pattern as the other link buttons: only context is flagged.
                boolean sourceLinkChanged = composer.h(context);
                Object sourceLinkAction = composer.O();
                if (sourceLinkChanged || sourceLinkAction == emptyValue) {
                    sourceLinkAction = new ContextLambda(context, (byte) 3);
                    composer.j0(sourceLinkAction);
                }
                g72.h((ValueProvider) sourceLinkAction, null, false, null, null, null,
                        SettingsComposables.dataSourceButtonContent, composer, 805306368, 510);
                String websiteText = fn2.V(R.string.website_more, composer);
                gk2 websiteTextStyle = j51.x(composer).k;
                long websiteColor = themeColors.onSurfaceVariant;
                // One alignment value is shared by the website text and both buttons below, so the
                // three line up together.
                eh websiteAlignment = nj0.s;
                qj2.b(websiteText,
                        androidx.compose.foundation.layout.b.i(new HorizontalAlignElement(websiteAlignment), 0.0F, 8.0F, 0.0F, 13),
                        websiteColor, 0L, 0L, null, 0L, 0, false, 0, 0, websiteTextStyle, composer, 0, 0, 131064);
                boolean installerLinkChanged = composer.h(context);
                Object installerLinkAction = composer.O();
                if (installerLinkChanged || installerLinkAction == emptyValue) {
                    installerLinkAction = new ContextLambda(context, (byte) 4);
                    composer.j0(installerLinkAction);
                }
                g72.h((ValueProvider) installerLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.firstWebsiteButtonContent, composer, 805306368, 508);
                boolean accountLinkChanged = composer.h(context);
                Object accountLinkAction = composer.O();
                if (accountLinkChanged || accountLinkAction == emptyValue) {
                    accountLinkAction = new ContextLambda(context, (byte) 5);
                    composer.j0(accountLinkAction);
                }
                g72.h((ValueProvider) accountLinkAction, new HorizontalAlignElement(websiteAlignment), false, null, null, null,
                        SettingsComposables.secondWebsiteButtonContent, composer, 805306368, 508);
                j5.d(composer, androidx.compose.foundation.layout.c.d(base, 32.0F));
                composer.r();
            } else {
                composer.U();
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
