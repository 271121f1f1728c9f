/*
 * Produces a LoadResult in one of two ways: the cached path computes it inline, otherwise a
 * SyncBlock carrying the same provider and block runs on the provider's executor.
 */
package unnamed

class RetryingLoader(
    private val cached: Boolean,
    private val provider: LoaderSource,
    private val block: suspend (Boolean) -> Int
) : suspend () -> LoadResult {

    override suspend fun invoke(): LoadResult {
        if (cached) {
            val obj = Coroutines.scoped(LoaderBlock(provider, 1.toByte()))
            // A null scoped result keeps hash at 0, giving LoadResult(0, count, null).
            var hash = 0
            if (obj != null) {
                hash = obj.hashCode()
            }
            val count = block(cached)
            return LoadResult(hash, count, obj)
        }
        val fs = provider.executor()
        val syncBlock = SyncBlock(provider, block)
        return fs.call(syncBlock) as LoadResult
    }
}
