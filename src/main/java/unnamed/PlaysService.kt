/*
 * Declares the Retrofit calls that fetch the station list and one station's plays. It also
 * declares an OkHttp interceptor that sets the User-Agent and an optional API key on every
 * request.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.http.GET
import retrofit2.http.Path
import us.valdefen.orbit.data.api.PlayListDto
import us.valdefen.orbit.data.api.StationListDto

/** The xmplaylist API. */
interface PlaysService {
    @GET("api/station")
    suspend fun getStations(): StationListDto

    @GET("api/station/{deeplink}")
    suspend fun fetchPlays(@Path("deeplink") deeplink: String): PlayListDto
}

/** Sends the app version as the User-Agent of every call, and the API key when one is set. */
class VersionInterceptor(private val appVersion: String, private val apiKey: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any User-Agent already set, so version 2.1 sends "Orbit/2.1".
        val request = chain.request().newBuilder().header("User-Agent", "Orbit/$appVersion")
        val key = apiKey()
        // The key is read on every request, so a changed key applies to the next call. A null,
        // empty or blank key sends no x-api-key header.
        if (!key.isNullOrBlank()) request.header("x-api-key", key)
        return chain.proceed(request.build())
    }
}

/** Kind 3: the API key the repository holds. */
class ApiKeyProvider(private val repo: OrbitRepository, kind: Byte) : () -> String? {
    override fun invoke(): String? = repo.apiKey.get()
}
