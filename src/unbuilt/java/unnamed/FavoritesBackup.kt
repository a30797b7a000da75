// Out of the build: the blocks of the first commit's FavoritesBackup.kt that no job reaches: library members merged into the class.
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package unnamed

 * Every field is untyped and cast where it is used, so a method only works after a constructor
 * stored the matching types. A mismatch throws ClassCastException at the cast.
 */
class FavoritesBackup : BrowserCallbacks {
    var repository: Any? = null
    var favoritesStore: Any? = null
    var service: Any? = null
    var storage: Any? = null
    var metadata: Any? = null
    var sink: Any? = null

    constructor(c1: BrowserService) {
// ...
    constructor(set: Set<Any>?, sink: String, service: String) {
        val modifiableSet: Set<Any> =
            if (set == null) setOf<Any>() else Collections.unmodifiableSet(set)
        storage = modifiableSet
        val map: Map<*, *> = emptyMap<Any?, Any?>()
        this.sink = sink
        this.service = service
        favoritesStore = Defaults.DEFAULT
        val newSet: MutableSet<Any> = HashSet(modifiableSet)
        for (obj in map.values) {
            obj!!::class
            OptionalSettings.verify()
            throw NullPointerException()
        }
        repository = Collections.unmodifiableSet(newSet)
// ...
     * A browser root exists only while a connection is current. Otherwise Errors.fail is called,
     * and null is returned if that call returns.
     */
    override fun getBrowserRoot(): BrowserRoot? {
        val curConnection: ConnectionInfo? = (service as BrowserService).mCurConnection
        if (curConnection != null) {
            return curConnection.browserRoot
        } else {
            Errors.fail("This should be called inside of onGetRoot, onLoadChildren, onLoadItem, onSearch, or onCustomAction methods")
            return null
// ...
     * Every unset required property is collected first, so one failure names all of them, for
     * example " transportName autoMetadata". The repository value is the only one that may be
     * null.
     */
    fun build(): Payload? {
        var missingProps = ""
        if (storage as String? == null) missingProps += " transportName"
        if (sink as EncodedPayload? == null) missingProps += " encodedPayload"
        if (service as Long? == null) missingProps += " eventMillis"
        if (favoritesStore as Long? == null) missingProps += " uptimeMillis"
        if (metadata as HashMap<*, *>? == null) missingProps += " autoMetadata"

        if (missingProps.isEmpty()) {
            return Payload(
                storage as String,
                repository as Int?,
                sink as EncodedPayload,
                service as Long,
                favoritesStore as Long,
                metadata as HashMap<String, String>
// ...
        val repository: Repository = repository as Repository
        if (clearFirst) {
            // Skip the import when stored data is already present
            if (((Launcher.perform(
                    ByteTag(16.toByte()),
                    repository.database,
                    true,
                    false
                ) as Number).toInt()) != 0
            ) return
            if (((Launcher.perform(
                    ByteTag(20.toByte()),
                    repository.database,
                    true,
                    false
                ) as Number).toInt()) != 0
            ) return
            val existingUri: String? = CoroutineHelper.firstValue(launcher.lastStation) as String?
// ...
            Launcher.perform(
                ListWorker(repository, songs, 12.toByte()),
                repository.database,
                false,
                true
            )
        }
        for (station: String in file.stations) {
            repository.add(SongRef(station))
// ...
    /**
     * These two writes run before anything is inserted, so the file's contents take the place of
     * existing data rather than merging with it.
     */
    suspend fun importFile(file: FavoritesFile) {
        val repository: Repository = repository as Repository
        Launcher.perform(ByteTag(18.toByte()), repository.database, false, true)
        Launcher.perform(ByteTag(17.toByte()), repository.database, false, true)
        val songs: ArrayList<FavoriteSongEntity> = ArrayList()
        for (backupSong: FavoriteSongBackup in file.songs) {
// ...
            Launcher.perform(
                ListWorker(repository, songs, 12.toByte()),
                repository.database,
                false,
                true
            )
        }
        for (station: String in file.stations) {
            repository.add(SongRef(station))
// ...
    }

    fun loadMatchingPages(
        connection: ConnectionInfo,
        parentId: String,
        bundle: Bundle?
    ) {
        // Without subscriptions for parentId, nothing is reloaded.
        val pages: List<ParentEntry>? = connection.subscriptions[parentId]
        if (pages != null) {
            for (page: ParentEntry in pages) {
                val pageBundle: Bundle? = page.options
                // -1 marks an absent paging key.
                val startPage: Int =
                    bundle?.getInt("android.media.browse.extra.PAGE", -1) ?: -1
                val originalStartPage: Int =
                    pageBundle?.getInt("android.media.browse.extra.PAGE", -1) ?: -1
                val startPageSize: Int =
                    bundle?.getInt("android.media.browse.extra.PAGE_SIZE", -1) ?: -1
                val originalPageSize: Int =
                    pageBundle?.getInt("android.media.browse.extra.PAGE_SIZE", -1) ?: -1

                var originalStart: Int
                var originalEnd: Int
                var requestStart: Int
                var requestEnd: Int
                // Missing paging means the whole list, 0..Int.MAX_VALUE. Page 2 with size 10 spans
                // items 20..29.
                if (startPage == -1 || startPageSize == -1) {
                    originalStart = 0
                    originalEnd = Int.MAX_VALUE
                } else {
                    originalStart = startPageSize * startPage
                    originalEnd = originalStart + startPageSize - 1
                }
                // The same bounds are computed from the subscription's stored options.
                if (originalStartPage == -1 || originalPageSize == -1) {
                    requestStart = 0
                    requestEnd = Int.MAX_VALUE
                } else {
                    requestStart = originalPageSize * originalStartPage
                    requestEnd = requestStart + originalPageSize - 1
                }
                // Only reload subscriptions whose item ranges overlap
                if (originalEnd < requestStart || requestEnd < originalStart) {
                    // Ranges 0..9 and 10..19 are disjoint and skipped. Ranges 0..9 and 9..18 share
                    // item 9 and reload.
                    continue
                }
                (service as BrowserService)
                    .performLoadChildren(parentId, connection, page.options, bundle)
            }
        }
    }
}
// ...
