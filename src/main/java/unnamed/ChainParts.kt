package unnamed

/** The empty chain: folding gives the initial value, it accepts anything, and chaining gives the other. */
object EmptyChain : ChainableOp {
    override fun transform(rec: DownloadLambdaType, obj: Any?): Any? = obj

    override fun accepts(meta: QueryRunner): Boolean = true

    override fun chain(other: ChainableOp): ChainableOp = other
}

/** Two chained ops: outer first, then inner. */
class CombinedOp : ChainableOp {
    @JvmField
    var outer: ChainableOp? = null
    @JvmField
    var inner: ChainableOp? = null

    override fun transform(rec: DownloadLambdaType, obj: Any?): Any? = inner!!.transform(rec, outer!!.transform(rec, obj))

    override fun accepts(meta: QueryRunner): Boolean = outer!!.accepts(meta) && inner!!.accepts(meta)
}
