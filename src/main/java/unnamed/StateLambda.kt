package unnamed

import androidx.compose.ui.res.stringResource
import biz.elvavo.kpodder.R

/**
 * Merged lambda class; kind 0 is EpisodeStateBuilder's lazy episode map: every episode the
 * snapshot knows, by id, from the feed pages, then the home sections, then the episode details,
 * a later one replacing an earlier one. Kind 3 is the settings page's battery section over the
 * settings state in [first]: whether downloads wait for the charger.
 */
class StateLambda(@JvmField val kind: Byte) : () -> Any?, Lambda3 {
    @JvmField var owner: EpisodeStateBuilder? = null
    @JvmField var first: Any? = null

    override fun h(scope: Any?, composer: Any?, changed: Any?): Any? {
        val settings = ((first as ri2).value as EmptyStateData).settings
        composer as p91
        val text = composer.value {
            stringResource(if (settings.onlyCharging) R.string.settings_downloads_onlyChargingHint else R.string.settings_battery_any)
        }
        infoText(text, true, composer)
        return Unit
    }

    override fun invoke(): Any? {
        val source = owner!!.source
        val episodes = LinkedHashMap<String, DownloadItem>()
        for (page in source.feedItems.values) page.episodes.associateByTo(episodes) { it.id }
        for (section in source.sections.values) section.associateByTo(episodes) { it.id }
        source.feedInfos.values.associateByTo(episodes, { it.episode.id }, { it.episode })
        return episodes
    }
}
