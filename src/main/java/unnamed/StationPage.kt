package unnamed

/** One page of the car's station list: the rows shown, where the next page starts, and the active row. */
data class StationPage(
    val items: List<Station>,
    val nextOffset: Int,
    val hasMore: Boolean,
    val activeIndex: Int,
)
