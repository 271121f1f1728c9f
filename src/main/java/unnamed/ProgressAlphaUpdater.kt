/*
 * Snaps the builder's alpha animator to 1 or 0 by visibility, or to the current progress fraction.
 */
package unnamed

class ProgressAlphaUpdater(
    private val builder: ProgressBuilder
) {
    suspend operator fun invoke() {
        val alpha = builder.alpha
        val target = if (builder.visible) 1.0f else 0.0f

        val animator = alpha.animator
        animator.lock.mutate { animator.snapValue(target) }
    }

    suspend fun syncWithProgress() {
        // Leave a running animation alone
        if (!builder.alpha.animator.isRunning.value) {
            val alpha = builder.alpha
            // For example, a current value of 25 in a range of 100 gives a target of 0.25.
            val target = builder.progress.currentValue() / builder.progressRange()

            val animator = alpha.animator
            animator.lock.mutate { animator.snapValue(target) }
        }
    }
}
