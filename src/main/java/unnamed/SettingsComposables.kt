package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.gcdsoftware.orbit.R

/** The fixed content of the settings screen's text fields and buttons. */
object SettingsComposables {
    @JvmField val pollIntervalFieldText: @Composable () -> Unit = { ComposeSwitchLambda(16).invoke(currentComposer, 0) }
    @JvmField val apiKeyFieldText: @Composable () -> Unit = { ComposeSwitchLambda(17).invoke(currentComposer, 0) }
    @JvmField val apiKeyButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.xmplaylist_api_key_get)) }
    @JvmField val restoreButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.drive_restore)) }
    @JvmField val dataSourceButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.about_data_source_link)) }
    @JvmField val firstWebsiteButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.website_store)) }
    @JvmField val secondWebsiteButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.website_app_info)) }
}
