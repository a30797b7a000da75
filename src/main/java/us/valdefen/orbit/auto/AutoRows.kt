package us.valdefen.orbit.auto

import android.content.Context

import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat

import com.gcdsoftware.orbit.R

import unnamed.Station

internal fun channelRow(
    context: Context,
    channel: Station,
    active: Boolean,
    isStarred: Boolean,
    icons: Map<String, CarIcon>,
    onStarToggle: () -> Unit,
    onClick: (() -> Unit)?,
): Row {
    // A starred channel named "News" gets the title "★ News".
    val prefix = if (isStarred) "★ " else ""
    // The subtitle carries the same " · Now" marker that highlightedTitle appends.
    val subtitle = channel.number.toString() + if (active) " · Now" else ""
    val rowBuilder = Row.Builder()
        .setTitle(prefix + channel.name)
        .addText(subtitle)
        .setCachedImage(channel.imageUrl, icons)
    // A row never has both a click listener and a star action. A non-null onClick replaces the
    // star toggle.
    when {
        onClick != null -> rowBuilder.setOnClickListener {
            onClick()
        }

        else -> rowBuilder.addAction(
            starAction(
                context,
                isFavorite = isStarred,
                onClick = onStarToggle,
            ),
        )
    }
    return rowBuilder.build()
}

internal fun starAction(
    context: Context,
    isFavorite: Boolean,
    onClick: () -> Unit,
): Action = Action.Builder()
    .setTitle(
        context.getString(
            when {
                isFavorite -> R.string.unstar
                else -> R.string.star
            },
        ),
    )
    .setIcon(
        context.resourceIcon(
            resId = when {
                // tinted is passed as true whatever isFavorite is, so both star icons get the
                // yellow tint.
                isFavorite -> R.drawable.ic_star
                else -> R.drawable.ic_star_border
            },
            tinted = true,
        ),
    )
    .setOnClickListener {
        onClick()
    }
    .build()

internal fun actionRow(
    title: String,
    icon: CarIcon,
    onClick: () -> Unit,
): Row = Row.Builder()
    .setTitle(title)
    .setImage(icon)
    .setOnClickListener {
        onClick()
    }
    .build()

internal fun Row.Builder.setCachedImage(
    url: String?,
    icons: Map<String, CarIcon>,
    type: Int = Row.IMAGE_TYPE_SMALL,
): Row.Builder = apply {
    // A null url, or a url missing from icons, leaves the row without an image and does not fail.
    if (url != null) icons[url]?.let { setImage(it, type) }
}

internal fun highlightedTitle(
    title: String,
    nowPlaying: Boolean,
): CharSequence = title + when {
    nowPlaying -> " · Now"
    else -> ""
}


internal fun Context.resourceIcon(
    resId: Int,
    tinted: Boolean,
): CarIcon {
    val iconCompat = IconCompat.createWithResource(resources, packageName, resId)
    return CarIcon.Builder(iconCompat).apply {
        if (tinted) setTint(CarColor.YELLOW)
    }.build()
}

internal fun topLevelListTemplate(
    template: Template,
    title: String,
    actionStrip: ActionStrip? = null,
): Template {
    // Only a ListTemplate is rebuilt, with the app-icon header, the new title and its lists.
    // Any other template is returned unchanged.
    return when (template) {
        is ListTemplate -> ListTemplate.Builder().apply {
            setHeaderAction(Action.APP_ICON)
            setTitle(title)
            // If the source has no single list, none is set on the rebuilt template.
            // A loading source stays loading, and sectioned lists are carried over.
            if (template.isLoading) setLoading(true)
            template.singleList?.let { setSingleList(it) }
            template.sectionedLists.forEach { addSectionedList(it) }
            actionStrip?.let { setActionStrip(it) }
        }.build()

        else -> template
    }
}

/**
 * This list has no items, so the host shows the message instead.
 */
internal fun emptyListTemplate(message: String): Template = ListTemplate.Builder()
    .setSingleList(ItemList.Builder().setNoItemsMessage(message).build())
    .build()

internal fun singleListTemplate(list: ItemList): Template =
    ListTemplate.Builder().setSingleList(list).build()
