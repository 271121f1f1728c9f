package unnamed

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavigatorProvider

/**
 * Navigation's NavController as the app's navigation callbacks (FeedActionProvider) use it:
 * [perform] goes to a page with options, [goBack] pops the top page and tells whether it did.
 */
class Host(@JvmField val controller: NavController) {
    @JvmField val context: Context = controller.context
    @JvmField val state = HostState(controller)

    /** Whether back presses may go back through the pages; FeedActionProvider(12) sets [backHandler] from it and the back stack. */
    @JvmField var backEnabled = true
    @JvmField val backHandler = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    fun perform(action: Route, options: (NavOptionsBuilder) -> Unit) = controller.navigate(action.route, options)

    fun goBack() = controller.popBackStack()

    companion object {
        /** Goes to the page with no options. */
        @JvmStatic
        fun performDefault(host: Host, action: Route) = host.controller.navigate(action.route)
    }
}

/** The controller's back stack ([items], one Slot per entry, as it is now) and its navigators ([settings]). */
class HostState(controller: NavController) {
    @JvmField val items = ItemList(object : AbstractList<Slot>() {
        override val size get() = controller.currentBackStack.value.size

        override fun get(index: Int) = Slot(controller.currentBackStack.value[index].destination)
    })
    @JvmField val settings: NavigatorProvider = controller.navigatorProvider
}

/** A back stack entry as counted: its destination, or Placeholder where that is a graph, which is no page of its own. */
class Slot(destination: NavDestination) {
    @JvmField val payload: Any = if (destination is NavGraph) Placeholder else destination
}

/** A graph on the back stack as FeedActionProvider(12) counts it. */
object Placeholder

/** Navigation's NavInflater as FeedActionProvider's default builds it: given neither context nor navigators, it inflates nothing. */
class HostInflater

/** A page of the app, by the route the navigation host names it with. */
open class Route(@JvmField val route: String)

/** The home page, which holds the feeds section too. */
class HostAction(@Suppress("UNUSED_PARAMETER") section: String?) : Route(HOME)

/** The settings page. */
object ResetAction : Route("settings")

/** The sources page. */
object RefreshAction : Route("sources")

/** The pending downloads. */
object ClearAction : Route("downloads")

/** The server settings (the server's address and the sync token), on the settings page. */
object SyncAction : Route(SETTINGS)

object FeedConstants {
    /** The home page's feeds section, as its route names it. */
    const val feedsDestination = "feeds"
}

/**
 * Navigation options by kind: 20 and 21 open a page once, not again over itself; the others go to
 * the home page down the back stack to the one there, rather than stacking another.
 */
class t1(@JvmField val kind: Byte) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        if (kind > 21) options.popUpTo(HOME)
    }
}
