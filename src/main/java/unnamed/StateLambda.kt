package unnamed

/**
 * Merged lambda class; kind 0 is EpisodeStateBuilder's lazy episode map: every episode the
 * snapshot knows, by id, from the feed pages, then the home sections, then the episode details,
 * a later one replacing an earlier one.
 */
class StateLambda(@JvmField val kind: Byte) : () -> Any? {
    @JvmField var owner: EpisodeStateBuilder? = null

    override fun invoke(): Any? {
        val source = owner!!.source
        val episodes = LinkedHashMap<String, DownloadItem>()
        for (page in source.feedItems.values) page.episodes.associateByTo(episodes) { it.id }
        for (section in source.sections.values) section.associateByTo(episodes) { it.id }
        source.feedInfos.values.associateByTo(episodes, { it.episode.id }, { it.episode })
        return episodes
    }
}
