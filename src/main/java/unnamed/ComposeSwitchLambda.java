/*
 * Implements one two-argument Kotlin function whose body is chosen by the byte kind fixed at
 * construction, so a single class serves as many unrelated lambdas. invoke() switches on kind,
 * casts first and second to the types that branch reads, and returns either a computed value or
 * Unit. The Compose branches share one shape: ask the Composer whether to run, then emit a Text
 * from a string resource or an Icon. Vector icons are built on first use and stored in static
 * fields of other classes, so later calls reuse them. The other branches compute a layout offset,
 * join strings, fold coroutine contexts or compare two values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo;
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo;
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo;
import androidx.compose.ui.unit.LayoutDirection;

import com.gcdsoftware.orbit.R;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Function2 whose behaviour is picked by kind. Cases 2 to 21 draw composable content, 22 to 25
 * combine coroutine contexts, and the rest handle string joining, layout offset and equality. first and
 * second are cast to whatever the chosen case expects, so wrong argument types throw ClassCastException.
 */
public final class ComposeSwitchLambda implements Function2 {
    // Selects which lambda body invoke() runs.
    public final byte kind;

    /**
     * kind is final, so one instance always runs the same branch; callers create a separate
     * instance for each behaviour they need.
     */
    public ComposeSwitchLambda(final byte kind) {
        this.kind = kind;
    }

    /**
     * Dispatches on kind alone; the argument types are checked only by the casts inside the chosen
     * case, never up front.
     */
    @Override
    public final Object invoke(final Object first, final Object second) {
        // Declared outside the switch but written and read only by case 0.
        float resultX;
        // Any kind outside 0 to 27 fails.
        switch (kind) {
            // Maps a width and a layout direction to a horizontal offset; first must be an Integer
            // and second a LayoutDirection.
            case 0: {
                // Zero for left-to-right, the full width otherwise.
                final int width = (Integer) first;
                // Only Ltr counts as left-to-right; any other LayoutDirection value takes the
                // right-to-left path.
                final boolean isRtl = (LayoutDirection) second == LayoutDirection.Ltr ? false : true;
                final float sign = isRtl ? 1.0f : -1.0f;
                // sign + 1 is 0 for left-to-right and 2 otherwise, so width 100 gives 50 * 0 = 0
                // or 50 * 2 = 100. An odd width survives because the division is in float: 101 /
                // 2.0 * 2 = 101.0.
                resultX = width / 2.0f * (sign + 1.0f);
                // Math.round on a float yields an int, which is boxed to Integer as the return
                // value.
                return Math.round(resultX);
            }
            // Builds a comma-separated description by appending one context element to the text
            // accumulated so far.
            case 1: {
                final String str = (String) first;
                final Element element = (Element) second;
                // Both getClass() calls exist only to throw NullPointerException early when either
                // argument is null.
                str.getClass();
                element.getClass();
                // Empty accumulator "" with element E gives "E"; accumulator "A" gives "A, E". The
                // separator is never placed in front of the first element.
                return str.length() == 0 ? element.toString() : str + ", " + element;
            }
            // Composable body that shows the app name as plain text; first is the Composer and
            // second the changed-flags int.
            case 2: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                // The first argument is true unless the low two bits of changed equal 2, and the
                // lowest bit is passed as the second. When shouldExecute returns false, the
                // content is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The string is resolved through the composer so it follows the current
                    // configuration. Every other Text argument stays at the value the same call
                    // uses in the other text cases.
                    TextComposables.Text(ResourceUtils.stringResource(R.string.app_name, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // Skipping must still close the current group so the Composer's slot table
                    // stays balanced with the group opened by the caller.
                    composer.skipToGroupEnd();
                }
                // Every Compose branch returns Unit whether it emitted content or skipped.
                return Unit.INSTANCE;
            }
            // Shows the icon returned by AppIcons.appIcon() with no content description, using the
            // same run-or-skip check as case 2.
            case 3: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconComposables.Icon(AppIcons.appIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same run-or-skip pattern as case 2, showing the favorites tab label.
            case 4: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.tab_favorites, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows a rounded favorite icon that is built once and then served from
            // CachedIcons.favorite.
            case 5: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // A null field means the icon has not been built yet; once stored it is never
                    // rebuilt in this class.
                    ImageVector imageVector = CachedIcons.favorite;
                    if (imageVector == null) {
                        // Declares a 24 by 24 viewport and default size under the name
                        // "Rounded.Favorite"; the remaining arguments match the other icon
                        // builders here except case 15.
                        final ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Rounded.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final int fillType = VectorDefaults.defaultFillType;
                        final SolidColor fill = Colors.BLACK;
                        // The PathBuilder collects path nodes in order. Relative calls offset from
                        // the current point and absolute calls use viewport coordinates.
                        final PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(13.35f, 20.13f);
                        pathBuilder.curveToRelative(-0.76f, 0.69f, -1.93f, 0.69f, -2.69f, -0.01f);
                        pathBuilder.lineToRelative(-0.11f, -0.1f);
                        pathBuilder.curveTo(5.3f, 15.27f, 1.87f, 12.16f, 2.0f, 8.28f);
                        pathBuilder.curveToRelative(0.06f, -1.7f, 0.93f, -3.33f, 2.34f, -4.29f);
                        pathBuilder.curveToRelative(2.64f, -1.8f, 5.9f, -0.96f, 7.66f, 1.1f);
                        pathBuilder.curveToRelative(1.76f, -2.06f, 5.02f, -2.91f, 7.66f, -1.1f);
                        pathBuilder.curveToRelative(1.41f, 0.96f, 2.28f, 2.59f, 2.34f, 4.29f);
                        pathBuilder.curveToRelative(0.14f, 3.88f, -3.3f, 6.99f, -8.55f, 11.76f);
                        pathBuilder.lineToRelative(-0.1f, 0.09f);
                        // Closing the outline joins the last point back to the moveTo start so the
                        // fill covers a closed shape.
                        pathBuilder.close();
                        // The whole node list becomes one filled path in the builder, painted with
                        // the solid colour from Colors.BLACK.
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.getNodes(), fill);
                        imageVector = imageVectorBuilder.build();
                        // Stored only after build() succeeds, so a failure while building leaves
                        // the cache null and the next call tries again.
                        CachedIcons.favorite = imageVector;
                    }
                    // Draws the cached vector with a null description, the same argument pattern
                    // as case 3.
                    IconComposables.Icon(imageVector, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same run-or-skip pattern as case 2, showing the donate tab label.
            case 6: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.tab_donate, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows the exit title string; case 8 shows the matching exit message.
            case 7: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.exit_title, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.exit_message, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows a settings icon cached in AppIcons.settings, labelled with the localized
            // settings string.
            case 9: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // This cache lives in AppIcons rather than CachedIcons. The field location
                    // differs per icon but must stay the same for reads and writes.
                    ImageVector imageVector = AppIcons.settings;
                    if (imageVector == null) {
                        // Same viewport and arguments as the favorite builder, under the name
                        // "Rounded.Settings".
                        final ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Rounded.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final int fillType = VectorDefaults.defaultFillType;
                        final SolidColor fill = Colors.BLACK;
                        final PathBuilder pathBuilder = new PathBuilder();
                        // The first subpath traces the outer outline. It is closed before a second
                        // subpath starts, and both go into the same path.
                        pathBuilder.moveTo(19.5f, 12.0f);
                        pathBuilder.curveToRelative(0.0f, -0.23f, -0.01f, -0.45f, -0.03f, -0.68f);
                        pathBuilder.lineToRelative(1.86f, -1.41f);
                        pathBuilder.curveToRelative(0.4f, -0.3f, 0.51f, -0.86f, 0.26f, -1.3f);
                        pathBuilder.lineToRelative(-1.87f, -3.23f);
                        pathBuilder.curveToRelative(-0.25f, -0.44f, -0.79f, -0.62f, -1.25f, -0.42f);
                        pathBuilder.lineToRelative(-2.15f, 0.91f);
                        pathBuilder.curveToRelative(-0.37f, -0.26f, -0.76f, -0.49f, -1.17f, -0.68f);
                        pathBuilder.lineToRelative(-0.29f, -2.31f);
                        pathBuilder.curveTo(14.8f, 2.38f, 14.37f, 2.0f, 13.87f, 2.0f);
                        pathBuilder.horizontalLineToRelative(-3.73f);
                        pathBuilder.curveTo(9.63f, 2.0f, 9.2f, 2.38f, 9.14f, 2.88f);
                        pathBuilder.lineTo(8.85f, 5.19f);
                        pathBuilder.curveToRelative(-0.41f, 0.19f, -0.8f, 0.42f, -1.17f, 0.68f);
                        pathBuilder.lineTo(5.53f, 4.96f);
                        pathBuilder.curveToRelative(-0.46f, -0.2f, -1.0f, -0.02f, -1.25f, 0.42f);
                        pathBuilder.lineTo(2.41f, 8.62f);
                        pathBuilder.curveToRelative(-0.25f, 0.44f, -0.14f, 0.99f, 0.26f, 1.3f);
                        pathBuilder.lineToRelative(1.86f, 1.41f);
                        pathBuilder.curveTo(4.51f, 11.55f, 4.5f, 11.77f, 4.5f, 12.0f);
                        // A reflective curve mirrors the previous curve's second control point
                        // about the current point, so only one control point and the end point are
                        // given.
                        pathBuilder.reflectiveCurveToRelative(0.01f, 0.45f, 0.03f, 0.68f);
                        pathBuilder.lineToRelative(-1.86f, 1.41f);
                        pathBuilder.curveToRelative(-0.4f, 0.3f, -0.51f, 0.86f, -0.26f, 1.3f);
                        pathBuilder.lineToRelative(1.87f, 3.23f);
                        pathBuilder.curveToRelative(0.25f, 0.44f, 0.79f, 0.62f, 1.25f, 0.42f);
                        pathBuilder.lineToRelative(2.15f, -0.91f);
                        pathBuilder.curveToRelative(0.37f, 0.26f, 0.76f, 0.49f, 1.17f, 0.68f);
                        pathBuilder.lineToRelative(0.29f, 2.31f);
                        pathBuilder.curveTo(9.2f, 21.62f, 9.63f, 22.0f, 10.13f, 22.0f);
                        pathBuilder.horizontalLineToRelative(3.73f);
                        pathBuilder.curveToRelative(0.5f, 0.0f, 0.93f, -0.38f, 0.99f, -0.88f);
                        pathBuilder.lineToRelative(0.29f, -2.31f);
                        pathBuilder.curveToRelative(0.41f, -0.19f, 0.8f, -0.42f, 1.17f, -0.68f);
                        pathBuilder.lineToRelative(2.15f, 0.91f);
                        pathBuilder.curveToRelative(0.46f, 0.2f, 1.0f, 0.02f, 1.25f, -0.42f);
                        pathBuilder.lineToRelative(1.87f, -3.23f);
                        pathBuilder.curveToRelative(0.25f, -0.44f, 0.14f, -0.99f, -0.26f, -1.3f);
                        pathBuilder.lineToRelative(-1.86f, -1.41f);
                        pathBuilder.curveTo(19.49f, 12.45f, 19.5f, 12.23f, 19.5f, 12.0f);
                        // Ends the outer outline; the following moveTo starts an independent
                        // subpath inside it.
                        pathBuilder.close();
                        // The second subpath is a closed loop built from one curve and three
                        // reflective curves.
                        pathBuilder.moveTo(12.04f, 15.5f);
                        pathBuilder.curveToRelative(-1.93f, 0.0f, -3.5f, -1.57f, -3.5f, -3.5f);
                        pathBuilder.reflectiveCurveToRelative(1.57f, -3.5f, 3.5f, -3.5f);
                        pathBuilder.reflectiveCurveToRelative(3.5f, 1.57f, 3.5f, 3.5f);
                        // Appended straight to the node list as an absolute ReflectiveCurveTo
                        // rather than through a builder method. The node order is what counts, so
                        // it must stay between the relative curves and close().
                        pathBuilder.getNodes().add(new ReflectiveCurveTo(13.97f, 15.5f, 12.04f, 15.5f));
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.getNodes(), fill);
                        imageVector = imageVectorBuilder.build();
                        AppIcons.settings = imageVector;
                    }
                    // Passes the localized settings string where the unlabeled icon cases pass
                    // null, and changes the following int argument from 48 to 0.
                    IconComposables.Icon(imageVector, ResourceUtils.stringResource(R.string.settings, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows a rounded album icon; the vector is built once and kept in
            // ComposeHelper.album.
            case 10: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The album vector is cached in ComposeHelper.album and built at most once
                    // per null check.
                    ImageVector album = ComposeHelper.album;
                    if (album == null) {
                        final ImageVectorBuilder albumBuilder = new ImageVectorBuilder("Rounded.Album", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final int fillType = VectorDefaults.defaultFillType;
                        final SolidColor fill = Colors.BLACK;
                        final PathBuilder albumPath = new PathBuilder();
                        // First of three closed subpaths, each starting with its own moveTo, that
                        // all go into one filled path.
                        albumPath.moveTo(12.0f, 2.0f);
                        albumPath.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        albumPath.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                        albumPath.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                        // Absolute reflective curve that ends exactly at the subpath's moveTo
                        // point before close().
                        albumPath.getNodes().add(new ReflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f));
                        albumPath.close();
                        // Second subpath, nested inside the first.
                        albumPath.moveTo(12.0f, 16.5f);
                        albumPath.curveToRelative(-2.49f, 0.0f, -4.5f, -2.01f, -4.5f, -4.5f);
                        albumPath.getNodes().add(new ReflectiveCurveTo(9.51f, 7.5f, 12.0f, 7.5f));
                        albumPath.reflectiveCurveToRelative(4.5f, 2.01f, 4.5f, 4.5f);
                        albumPath.reflectiveCurveToRelative(-2.01f, 4.5f, -4.5f, 4.5f);
                        albumPath.close();
                        // Third subpath, smaller and centred at the same point as the first two.
                        albumPath.moveTo(12.0f, 11.0f);
                        albumPath.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        albumPath.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                        albumPath.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                        albumPath.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        albumPath.close();
                        ImageVectorBuilder.addPath(albumBuilder, albumPath.getNodes(), fill);
                        album = albumBuilder.build();
                        ComposeHelper.album = album;
                    }
                    // Draws without a content description.
                    IconComposables.Icon(album, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same run-or-skip pattern as case 2, showing the now-playing tab label.
            case 11: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.tab_now_playing, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows a rounded radio icon, built once and cached in ComposeHelper.radio.
            case 12: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The radio vector is cached in ComposeHelper.radio, separately from the
                    // album field in the same class.
                    ImageVector imageVector = ComposeHelper.radio;
                    if (imageVector == null) {
                        final ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Rounded.Radio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final int fillType = VectorDefaults.defaultFillType;
                        final SolidColor fill = Colors.BLACK;
                        final PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(3.24f, 6.15f);
                        pathBuilder.curveTo(2.51f, 6.43f, 2.0f, 7.17f, 2.0f, 8.0f);
                        // A relative vertical move of 12 added directly as a node.
                        // RelativeVerticalTo has no builder call in this code, so the node list is
                        // edited in place.
                        pathBuilder.getNodes().add(new RelativeVerticalTo(12.0f));
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.horizontalLineToRelative(16.0f);
                        pathBuilder.curveToRelative(1.11f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.lineTo(22.0f, 8.0f);
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.lineTo(8.3f, 6.0f);
                        pathBuilder.lineToRelative(7.43f, -3.0f);
                        pathBuilder.curveToRelative(0.46f, -0.19f, 0.68f, -0.71f, 0.49f, -1.17f);
                        pathBuilder.curveToRelative(-0.19f, -0.46f, -0.71f, -0.68f, -1.17f, -0.49f);
                        pathBuilder.lineTo(3.24f, 6.15f);
                        pathBuilder.close();
                        // Second subpath, a closed loop of one curve and three reflective curves.
                        pathBuilder.moveTo(7.0f, 20.0f);
                        pathBuilder.curveToRelative(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f);
                        pathBuilder.reflectiveCurveToRelative(1.34f, -3.0f, 3.0f, -3.0f);
                        pathBuilder.reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f);
                        pathBuilder.reflectiveCurveToRelative(-1.34f, 3.0f, -3.0f, 3.0f);
                        pathBuilder.close();
                        // Third subpath, closed back to this moveTo point by close().
                        pathBuilder.moveTo(20.0f, 12.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.getNodes().add(new RelativeVerticalTo(-1.0f));
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.getNodes().add(new RelativeVerticalTo(1.0f));
                        pathBuilder.lineTo(4.0f, 12.0f);
                        pathBuilder.lineTo(4.0f, 9.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                        pathBuilder.horizontalLineToRelative(14.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder.getNodes().add(new RelativeVerticalTo(3.0f));
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.getNodes(), fill);
                        imageVector = imageVectorBuilder.build();
                        ComposeHelper.radio = imageVector;
                    }
                    // Draws the cached radio vector with no description.
                    IconComposables.Icon(imageVector, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same run-or-skip pattern as case 2, showing the stations tab label.
            case 13: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.tab_stations, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reuses R.string.settings, the same resource case 9 passes to its icon, here as
            // visible text.
            case 14: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.settings, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows a back-arrow icon cached in CachedIcons.arrowBack and labelled with the
            // localized back string.
            case 15: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ImageVector imageVector = CachedIcons.arrowBack;
                    if (imageVector == null) {
                        // Unlike every other builder in this class, this one passes true as its
                        // eighth argument, together with the AutoMirrored name.
                        final ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("AutoMirrored.Rounded.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        final int fillType = VectorDefaults.defaultFillType;
                        final SolidColor fill = Colors.BLACK;
                        final PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(19.0f, 11.0f);
                        // Absolute horizontal line to x = 7.83 at the current y, added as a node
                        // directly; the builder is used for the neighbouring steps.
                        pathBuilder.getNodes().add(new HorizontalTo(7.83f));
                        pathBuilder.lineToRelative(4.88f, -4.88f);
                        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f);
                        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathBuilder.lineToRelative(-6.59f, 6.59f);
                        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathBuilder.lineToRelative(6.59f, 6.59f);
                        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathBuilder.lineTo(7.83f, 13.0f);
                        pathBuilder.getNodes().add(new HorizontalTo(19.0f));
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.getNodes(), fill);
                        imageVector = imageVectorBuilder.build();
                        CachedIcons.arrowBack = imageVector;
                    }
                    // Labelled icon: a localized description and 0 in the int position where the
                    // unlabeled icons pass 48.
                    IconComposables.Icon(imageVector, ResourceUtils.stringResource(R.string.back, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same run-or-skip pattern as case 2, showing the suffix text for the poll interval.
            case 16: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.poll_interval_suffix, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows the placeholder text for the playlist API key field.
            case 17: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.xmplaylist_api_key_placeholder, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Shows a play-in-circle icon, cached in MediaIcons.playCircle, with a description and
            // a theme tint.
            case 18: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ImageVector playCircle = MediaIcons.playCircle;
                    if (playCircle == null) {
                        final ImageVectorBuilder playCircleBuilder = new ImageVectorBuilder("Rounded.PlayCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final int fillType = VectorDefaults.defaultFillType;
                        final SolidColor fill = Colors.BLACK;
                        final PathBuilder playCirclePath = new PathBuilder();
                        playCirclePath.moveTo(12.0f, 2.0f);
                        playCirclePath.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        playCirclePath.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                        playCirclePath.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                        playCirclePath.getNodes().add(new ReflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f));
                        playCirclePath.close();
                        playCirclePath.moveTo(9.5f, 14.67f);
                        // Absolute vertical line to y = 9.33 at the current x, the only VerticalTo
                        // node in this class.
                        playCirclePath.getNodes().add(new VerticalTo(9.33f));
                        playCirclePath.curveToRelative(0.0f, -0.79f, 0.88f, -1.27f, 1.54f, -0.84f);
                        playCirclePath.lineToRelative(4.15f, 2.67f);
                        playCirclePath.curveToRelative(0.61f, 0.39f, 0.61f, 1.29f, 0.0f, 1.68f);
                        playCirclePath.lineToRelative(-4.15f, 2.67f);
                        playCirclePath.curveTo(10.38f, 15.94f, 9.5f, 15.46f, 9.5f, 14.67f);
                        playCirclePath.close();
                        ImageVectorBuilder.addPath(playCircleBuilder, playCirclePath.getNodes(), fill);
                        playCircle = playCircleBuilder.build();
                        MediaIcons.playCircle = playCircle;
                    }
                    // The tint comes from the themeColors composition local read through
                    // composer.consume, so it follows whichever ThemeColors the caller provides.
                    // The last argument is 4 where the other icons pass 12.
                    IconComposables.Icon(playCircle, ResourceUtils.stringResource(R.string.listen_youtube_music, composer), null, ((ThemeColors) composer.consume(ThemeLocals.themeColors)).tint, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same run-or-skip pattern as case 2, showing the search label.
            case 19: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.search, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 20 and 21 show the two sort option labels, by number and by name.
            case 20: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.sort_number, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                final Composer composer = (Composer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComposables.Text(ResourceUtils.stringResource(R.string.sort_name, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Adds one element to a coroutine context: a fold step that replaces any entry with
            // the same key and keeps a continuation interceptor outermost.
            case 22: {
                final CoroutineContext context = (CoroutineContext) first;
                final Element element = (Element) second;
                // The result starts as the element alone, which is returned unchanged when nothing
                // else remains in the context.
                CoroutineContext result = element;
                context.getClass();
                result.getClass();
                // Drops any entry with the element's key, so the new element replaces it rather
                // than sitting beside a duplicate.
                final CoroutineContext minusKey = context.minusKey(element.getKey());
                final EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // Compared by reference because EmptyCoroutineContext is a singleton object.
                if (minusKey != emptyContext) {
                    final ContinuationInterceptor.Key interceptorKeys = ContinuationInterceptor.Key;
                    final ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) minusKey.get(interceptorKeys);
                    // With no interceptor, the element is simply wrapped around the remaining
                    // context.
                    if (continuationInterceptor == null) {
                        result = new CombinedContext(minusKey, element);
                    } else {
                        final CoroutineContext withoutInterceptor = minusKey.minusKey(interceptorKeys);
                        // If the interceptor was the only entry left, the result is just the
                        // element plus the interceptor.
                        if (withoutInterceptor == emptyContext) {
                            result = new CombinedContext(result, continuationInterceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(withoutInterceptor, element), continuationInterceptor);
                        }
                    }
                }
                // Either the bare element or a CombinedContext chain, never the original context
                // object.
                return result;
            }
            // Fold step that passes the Boolean accumulator through untouched; the element
            // argument is cast but not used.
            case 23: {
                final boolean accumulator = (Boolean) first;
                final Element element = (Element) second;
                // The cast to Boolean throws NullPointerException on unboxing if first is null.
                return accumulator;
            }
            // Delegates to CoroutineContext.plus, so it merges by key in the same way as case 22's
            // fold step. Case 25 has the same body.
            case 24: {
                return ((CoroutineContext) first).plus((Element) second);
            }
            case 25: {
                return ((CoroutineContext) first).plus((Element) second);
            }
            // Intrinsics.areEqual returns true when both arguments are null, false when only one
            // is, and otherwise uses equals().
            case 27: {
                return Intrinsics.areEqual(first, second);
            }
            default: {
                // Reached for any negative or unlisted byte value, including 26, which has no case
                // in this switch.
                throw new IllegalArgumentException("kind " + kind);
            }
        }
    }
}
