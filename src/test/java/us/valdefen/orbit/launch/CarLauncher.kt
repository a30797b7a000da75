/*
 * Runs OrbitCarAppService's session under the car app library's test host and prints each screen
 * as text. A TestCarContext built on the service backs the SessionController, and the top screen
 * of its TestScreenManager is driven by a ScreenController whose last returned ListTemplate is
 * what every helper reads. Taps go through the click delegates of rows and action-strip actions.
 * After each tap, waitFor holds the walk until a row title unique to the next screen appears, so
 * show never prints a stale template.
 */
package us.valdefen.orbit.launch

import android.content.Intent
import androidx.car.app.OnDoneCallback
import androidx.car.app.model.Action
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.valdefen.orbit.TestServer
import us.valdefen.orbit.auto.OrbitCarAppService

/** Runs OrbitCarAppService's session under the car library's app-testing host: prints the template of each tab. */
@RunWith(RobolectricTestRunner::class)
class CarLauncher {
    @Test
    fun run() {
        TestServer.start()
        // setupService runs the service's create lifecycle before a session is made from it.
        val service = Robolectric.setupService(OrbitCarAppService::class.java)
        val car = TestCarContext.createCarContext(service)
        // Resuming the session lets it push its first screen onto the screen manager read on the
        // next line.
        SessionController(service.onCreateSession(), car, Intent()).moveToState(Lifecycle.State.RESUMED)
        val screen = ScreenController(car.getCarService(TestScreenManager::class.java).top).moveToState(Lifecycle.State.RESUMED)
        // The screen returns a new template on each update, so only the last counts; it is null
        // before the first, and any template other than a ListTemplate fails the cast.
        fun template() = screen.templatesReturned.lastOrNull() as ListTemplate?
        fun rows() = template()?.singleList?.items.orEmpty().map { it as Row }
        // Actions without a title are named by their icon's resource entry name, which is how
        // tapAction finds icons such as ic_tab_stations.
        fun name(a: Action) = a.title?.toCharSequence() ?: car.resources.getResourceEntryName(a.icon!!.icon!!.resId)
        // Matches a substring of any row title, not a whole title.
        fun waitFor(text: String) = TestServer.until(text) { rows().any { it.title!!.toCharSequence().contains(text) } }
        fun show(what: String) {
            val t = template()!!
            // The no-items message is printed only when the list sets one.
            println("== $what: ${t.title?.toCharSequence()}" + (t.singleList?.noItemsMessage?.let { " (no items: ${it.toCharSequence()})" } ?: ""))
            rows().forEach { r ->
                println("  ${r.title!!.toCharSequence()}" + r.texts.joinToString("") { " | ${it.toCharSequence()}" } +
                    r.actions.joinToString("") { " [${name(it)}]" })
            }
            println("  actions: " + t.actionStrip!!.actions.joinToString { name(it) })
        }
        fun click(delegate: androidx.car.app.model.OnClickDelegate?) {
            // The OnDoneCallback keeps its default methods, so the click's outcome is not checked.
            delegate!!.sendClick(object : OnDoneCallback {})
            TestServer.until("click") { true }
        }
        // Needs an exact title match; first() throws when no row has that title.
        fun tapRow(title: String) = click(rows().first { it.title!!.toCharSequence().toString() == title }.onClickDelegate)
        fun tapAction(name: String) = click(template()!!.actionStrip!!.actions.first { name(it) == name }.onClickDelegate)
        TestServer.until("a template") { template() != null }; show("Now playing")
        tapAction("ic_tab_stations"); waitFor("Ironworks"); show("Stations")
        tapRow("More stations"); waitFor("Low Tide"); show("Stations, More stations tapped")
        // Choosing a station returns to the now-playing screen, whose Star row is awaited here;
        // tapping it turns it into Unstar.
        tapRow("Low Tide"); waitFor("Star"); show("Now playing, Low Tide chosen")
        tapRow("Star"); waitFor("Unstar"); show("Now playing, the song on air starred")
        tapAction("ic_star"); waitFor("★"); show("Favorites")
    }
}
