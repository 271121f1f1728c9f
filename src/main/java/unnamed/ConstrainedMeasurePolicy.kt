/*
 * Measures its child unchanged and records each constraint set it sees, which Coil then reads as
 * the image size. A size call suspends while the recorded constraints are zero and resumes once
 * measurement stores non-zero ones.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import coil3.size.Dimension
import coil3.size.Size
import coil3.size.SizeResolver
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Resolves the size from the layout's constraints, waiting until they are non-zero. */
class ConstrainedMeasurePolicy : SizeResolver, LayoutModifier {

    /**
     * It starts as fixed(0, 0), so a size call made before the first measure pass suspends.
     */
    private var resumedConstraints: Constraints = Constraints.fixed(0, 0)
    private var pendingConstraints = arrayListOf<Continuation<Unit>>()

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        updateConstraints(constraints)
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override suspend fun size(): Size {
        if (resumedConstraints.isZero) {
            var continuation: Continuation<Unit>? = null
            try {
                suspendCancellableCoroutine<Unit> {
                    continuation = it
                    pendingConstraints.add(it)
                }
            } finally {
                // Removing the continuation on every exit means a cancelled caller is not left in
                // the list to be resumed later.
                pendingConstraints.remove(continuation)
            }
        }
        val constraints = resumedConstraints
        // An unbounded axis becomes Undefined; for example, maxWidth 300 with an infinite height
        // gives Size(300, Undefined).
        val width = if (constraints.hasBoundedWidth) Dimension(constraints.maxWidth) else Dimension.Undefined
        val height = if (constraints.hasBoundedHeight) Dimension(constraints.maxHeight) else Dimension.Undefined
        return Size(width, height)
    }

    /** Stores the constraints; once they are non-zero, every caller waiting in [size] resumes. */
    fun updateConstraints(constraints: Constraints) {
        resumedConstraints = constraints
        if (!constraints.isZero) {
            // The list is swapped for a new one before resuming, so removals that run later in
            // size do not touch the new list.
            pendingConstraints.takeIf(ArrayList<Continuation<Unit>>::isNotEmpty)
                ?.also { pendingConstraints = arrayListOf() }
                ?.forEach { it.resume(Unit) }
        }
    }
}
