package unnamed

/** FeedComposables under the name the section's restart lambda calls it by. */
abstract class FeedSections : FeedComposables()

/** The restart lambdas' changed flags. */
object ChangedFlags {
    @JvmStatic
    fun update(flags: Int) = ComposeShim.updateChangedFlags(flags)
}
