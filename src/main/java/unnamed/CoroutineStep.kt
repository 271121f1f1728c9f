/*
 * Runs one of four suspend bodies as a resumable state machine. caseIndex picks the body, label
 * records where a resumed call continues, and receiver carries a value across a suspension. create
 * builds a new frame of the same variant and starts it at once. Every suspending call passes this
 * frame as its continuation, so a COROUTINE_SUSPENDED result is later continued through
 * invokeSuspend with the callee's value. The variants fetch and save pending downloads, open a
 * connection, run a block under a nested owner element, and resolve an item to text that a fetcher
 * then consumes.
 */
package unnamed

/**
 * Four suspend bodies share this class; [caseIndex] selects the one that runs.
 */
class CoroutineStep : SuspendLambdaBase, QueryRunner {
    /**
     * The resume point is 0 on first entry and afterwards the number of the call being awaited. A
     * label that a variant has no case for raises the illegal-state failure.
     */
    @JvmField
    var label: Byte = 0
    /**
     * This is fixed at construction, and create copies it, so the new frame runs the same variant.
     */
    @JvmField
    val caseIndex: Byte
    /**
     * Variants 1 to 3 keep their captured receiver here. Variant 0 keeps its PendingStore here
     * across the first suspension and clears it before calling save.
     */
    @JvmField
    var receiver: Any? = null
    @JvmField
    val input: Any?

    constructor(receiver: Any?, input: Any?, completion: ContinuationHandle?, caseIndex: Byte) : super(
        1,
        completion
    ) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.input = input
    }

    /**
     * This is the variant 0 constructor. receiver stays null until invokeSuspend stores the
     * worker's pendingStore in it.
     */
    constructor(worker: DownloadWorker?, completion: ContinuationHandle?) : super(1, completion) {
        this.caseIndex = 0
        this.input = worker
    }

    /**
     * value is the completion continuation. caseIndex, receiver and input are copied into a new
     * frame, and its first step runs immediately. The return value is either the final result or
     * COROUTINE_SUSPENDED.
     */
    override fun create(value: Any?): Any? {
        val kind = this.caseIndex
        val unit = Unit
        val input = this.input
        val completion = value as ContinuationHandle?

        return when (kind.toInt()) {
            0 -> CoroutineStep(input as DownloadWorker?, completion).invokeSuspend(
                unit
            )

            1 -> CoroutineStep(
                receiver as Settings2Holder?,
                input as ConnectionHost?,
                completion,
                1.toByte()
            ).invokeSuspend(unit)

            2 -> CoroutineStep(
                receiver as ConnectionHost?,
                input as DownloadLambdaType?,
                completion,
                2.toByte()
            ).invokeSuspend(unit)

            else -> CoroutineStep(
                receiver as DownloadRunner2?,
                input as DownloadItem?,
                completion,
                3.toByte()
            ).invokeSuspend(unit)
        }
    }

    /**
     * Runs one step of the selected variant from its current label. throwOnFailure rethrows here
     * when the value from the last awaited call is a failure.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.caseIndex
        val input = this.input
        when (kind.toInt()) {
            0 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                var outcome = result
                val store: PendingStore
                when (this.label.toInt()) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        val worker = input as DownloadWorker
                        // The store is captured before the suspending fetch, so case 1 can read it
                        // back from receiver after resumption.
                        store = worker.pendingStore
                        this.receiver = store
                        this.label = 1
                        val pending = worker.getPendingDownloads(this)
                        if (pending === suspended) {
                            return suspended
                        }
                        outcome = pending
                    }

                    1 -> {
                        store = this.receiver as PendingStore
                        CoroutineUtils.throwOnFailure(outcome)
                    }

                    2 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        return outcome
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val list = outcome as List<*>?
                this.receiver = null
                // With label 2, the resumed save result becomes this coroutine's own return value.
                // If save does not suspend, its value is returned directly.
                this.label = 2
                return store.save(list, this)
            }

            1 -> {
                val settings = this.receiver as Settings2Holder?
                val host = input as ConnectionHost
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val connectionResult: ConnectionResult?
                when (this.label.toInt()) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(result)
                        val openBlock = OpenBlock(host, null, 0.toByte())
                        // settings must be non-null here; otherwise the !! throws a
                        // NullPointerException.
                        val items = settings!!.items as List<*>?
                        // a non-empty item list is run through the host's executor
                        if (items != null && !items.isEmpty()) {
                            val executor = host.executor()
                            val block = ExecutorBlock(host, openBlock, settings, null)
                            this.label = 2
                            val value = executor.run(block, this)
                            if (value === suspended) {
                                return suspended
                            }
                            connectionResult = value as ConnectionResult?
                        } else {
                            // Both paths end at the same mapping. Label 2 is the executor path and
                            // label 1 is the direct open with false as its first argument. Either
                            // resumption delivers the ConnectionResult.
                            this.label = 1
                            val value = host.open(false, openBlock, this)
                            if (value === suspended) {
                                return suspended
                            }
                            connectionResult = value as ConnectionResult?
                        }
                    }

                    1 -> {
                        CoroutineUtils.throwOnFailure(result)
                        connectionResult = result as ConnectionResult?
                    }

                    2 -> {
                        CoroutineUtils.throwOnFailure(result)
                        connectionResult = result as ConnectionResult?
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The ConnectionResult, which may be null, is converted by the host's
                // resultMapper, and that mapped value is returned.
                return host.resultMapper.map(connectionResult)
            }

            2 -> {
                val host = this.receiver as ConnectionHost?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                var outcome = result
                when (this.label.toInt()) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        this.label = 1
                        // First entry performs no suspending call. The scope value starts as null
                        // and the step falls through to build the context.
                        outcome = null
                    }

                    1 -> CoroutineUtils.throwOnFailure(outcome)

                    2 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        return outcome
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val scopeValue = outcome as ScopeValue?
                val context = this.context
                // a host that is already in use up the context is reported before nesting
                val previous = context.get(ContextKeys.OWNER) as OwnerElement?
                previous?.checkOwner(host)
                // The new element links to the previous owner element, so nested owners form a
                // chain up the context.
                val element = OwnerElement()
                element.parent = previous
                element.owner = host
                val block = ScopedBlock(host, input as DownloadLambdaType?, scopeValue, null)
                this.label = 2
                // withContext runs block with element added to the current context. On resumption,
                // label 2 returns the block's result unchanged.
                outcome = CoroutineBuilders.withContext(element, block, this)
                if (outcome === suspended) {
                    outcome = suspended
                }
                return outcome
            }

            else -> {
                val runner = this.receiver as DownloadRunner2?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                var outcome = result
                when (this.label.toInt()) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        // runner must be non-null. The resolver call is awaited at label 1.
                        val resolver = runner!!.resolver
                        val item = input as DownloadItem?
                        this.label = 1
                        outcome = resolver.execute(item, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineUtils.throwOnFailure(outcome)

                    2 -> {
                        CoroutineUtils.throwOnFailure(outcome)
                        return Unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null resolved string ends the coroutine with null, and the fetcher is not
                // called.
                val text = outcome as String? ?: return null
                val fetcher = runner!!.fetcher
                this.label = 2
                // The fetcher's own result is discarded. This variant finishes with Unit whether
                // the fetcher completes directly or resumes at label 2.
                if (fetcher.execute(text, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }

}
