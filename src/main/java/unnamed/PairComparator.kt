package unnamed

/**
 * Comparators by kind: 13 orders (episode, progress) pairs by the progress's
 * updatedAt, latest first; 14 orders episodes by publication, newest first.
 */
class PairComparator(@JvmField val kind: Byte) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind.toInt()) {
        13 -> compareValues(((second as jt2).k as ProgressRecord?)?.updatedAt, ((first as jt2).k as ProgressRecord?)?.updatedAt)
        else -> compareValues((second as DownloadItem).publishedSec, (first as DownloadItem).publishedSec)
    }
}
