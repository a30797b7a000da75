// Out of the build: the blocks of the first commit's StationRepository.kt that no job reaches: library members merged into the class.
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package unnamed

    override fun get(): Any {
        val context = (dao as InstanceProvider<*>).get() as Context
        val config = (settings as InstanceProvider<*>).get() as ServiceConfig
        val primaryHook = (backend as InstanceProvider<*>).get() as ServiceHook
        val component = (guard as ComponentHolder).get() as ComponentHolder
        val executor = (status as InstanceProvider<*>).get() as Executor
        val secondaryHook = (signals as InstanceProvider<*>).get() as ServiceHook
        val defaultStrategy = DefaultStrategy(8)
        val fallbackStrategy = DefaultStrategy(6)
        val tertiaryHook = (seenIds as InstanceProvider<*>).get() as ServiceHook
        return ServiceBundle(context, config, primaryHook, component, executor, secondaryHook, defaultStrategy, fallbackStrategy, tertiaryHook)
    }

    fun updates() = channelFlow(UpdatesProducer(2, null, this))

    suspend fun cacheSong(song: Song) {
        val libraryDao = dao as LibraryDao
        val existing = performSuspending(libraryDao.db, true, false, DaoStatement(song.fileId, libraryDao, 11))
        // On this path the id is not added to seenIds.
        if (existing != null) {
            performSuspending(libraryDao.db, false, true, SongStatement(song.fileId, 2))
            return
        }
        val cachedSong = CachedSong(song.fileId, song.title, song.artist, song.album, song.duration, song.size, song.path, song.addedAt, 1)
// ...
