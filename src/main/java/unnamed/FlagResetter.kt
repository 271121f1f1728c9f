/*
 * Refreshes the model's source through its manager, always clearing loading afterwards, and can
 * remove that source.
 */
package unnamed

class FlagResetter(
    private val setFlagPlacementUseCase: SourceItemModel
) {
    suspend operator fun invoke() {
        try {
            setFlagPlacementUseCase.manager.refresh(setFlagPlacementUseCase.sourceId)
        } catch (e: SourceException) {
            // A failed refresh only ends the loading state
        } finally {
            // Runs after success, a caught SourceException, or any other failure.
            setFlagPlacementUseCase.loading.value = false
        }
    }

    suspend fun remove() {
        setFlagPlacementUseCase.manager.remove(setFlagPlacementUseCase.sourceId)
    }
}
