/*
 * Applies a fling along the controller's orientation: the matching component of amount is
 * adjusted, passed to FlingBlock in the fling's context, and the adjusted float it returns
 * replaces that component of destination.
 */
package unnamed

class SlideAnimator(private val owner: ScrollController, private val destination: LongBox, private val amount: Long) :
    suspend (OuterScope) -> Unit {

    override suspend fun invoke(input: OuterScope) {
        val ti = TrContinuation()
        val n = owner
        ti.controller = n
        ti.outer = input
        val c = n.fling
        val o1 = destination
        // Read before the fling, so the untouched component is copied from this earlier value, not
        // from whatever destination holds afterwards.
        val p = o1.value
        val d = n.orientation
        val bs = Orientation.Horizontal
        val u = amount
        val e = n.adjust(
            if (d == bs) RangesKt.getX(u) else RangesKt.getY(
                u
            )
        )
        val o = Coroutines.withContext(c.context, FlingBlock(e, c, ti))
        val e1 = n.adjust((o as Number).toFloat())
        // Only the component along the controller's orientation is replaced.
        o1.value = if (n.orientation == Orientation.Horizontal) RangesKt.copy(p, x = e1) else RangesKt.copy(p, y = e1)
    }
}
