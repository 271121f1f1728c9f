/*
 * Adds its query to, or removes it from, the repository's value through update.
 */
package unnamed

class PageRequestCoroutine(
    private val repository: Repository,
    private val query: Query
) {

    suspend fun add() {
        repository.update { it + query }
    }

    suspend fun remove() {
        repository.update { it - query }
    }
}
