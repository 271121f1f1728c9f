/*
 * Packs several unrelated roles into one object whose three untyped fields, state, pool and
 * current, change meaning from method to method, so each method casts them and works only on an
 * object built for that role. As a node applier over a vu1 tree, d pushes current onto the pool
 * list and descends, v pops back, reset clears the stack and returns to the root, and c, k and i
 * forward inserts, removes and moves to the current node. As a subtitle, current or pool holds
 * times in microseconds, and l picks the cues active at a given time. Other methods treat the
 * fields as a per-thread value map, a parent chain, a pending handler task, a download-count store
 * or a sync-state flow.
 */
package unnamed

import android.os.Handler
import android.view.View
import androidx.media3.common.util.Util
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class ReusableNodeCache : Subtitle, NodeApplier {
    @JvmField
    var state: Any? = null

    @JvmField
    var pool: Any? = null

    @JvmField
    var current: Any? = null

    /**
     * Sets up the per-thread value role: state holds an atomic reference to a map, and pool is a
     * plain object that setValue locks on.
     */
    constructor() {
        state = AtomicReference<Any?>(ThreadLocalMaps.empty)
        pool = Any()
    }

    /**
     * Sets up the applier role with the root as both the reset target and the first current node,
     * and an empty list as the parent stack.
     */
    constructor(root: vu1) {
        state = root
        pool = ArrayList<Any?>()
        current = root
    }

    constructor(@Suppress("UNUSED_PARAMETER") marker: Int)

    override fun a(timeUs: Long): Int {
        val times = current as LongArray
        // Finds the first time strictly after timeUs. With times [0, 500, 900] and timeUs 500 that
        // is index 2; a timeUs of 900 or more gives size, which is reported as -1.
        val index = Util.binarySearchCeil(times, timeUs, false, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    fun reset() {
        (pool as ArrayList<*>).clear()
        current = state
        (state as vu1).O()
    }

    override fun c(index: Int, instance: Any?) {
        val node = instance as vu1
        (current as vu1).A(index, node)
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(node: Any?) {
        (pool as ArrayList<Any?>).add(current)
        current = node
    }

    override fun e() {
        val node = current as vu1
        val nodes = node.O
        if (!node.H()) {
            Preconditions.failIllegalState("onReuse is only expected on attached node")
        }
        val interopView = node.x
        if (interopView != null) {
            val view: View = interopView.k
            if (view.parent !== interopView) {
                interopView.addView(view)
            } else {
                interopView.o.a()
            }
        }
        val layoutDelegate = node.Q
        if (layoutDelegate != null) {
            layoutDelegate.g(false)
        }
        node.C = false
        // When Z is set, it is only cleared and the three passes over the modifier chain are
        // skipped.
        if (node.Z) {
            node.Z = false
        } else {
            // Detach, reset and re-attach every attached modifier node.
            val head = node.O.e
            // Each pass walks the whole chain before the next one starts, so every attached node
            // finishes one phase before any node enters the next.
            var child = head
            while (child != null) {
                if (child.w) {
                    child.P0()
                }
                child = child.n
            }
            child = head
            while (child != null) {
                if (child.w) {
                    child.R0()
                }
                child = child.n
            }
            child = head
            while (child != null) {
                if (child.w) {
                    child.L0()
                }
                child = child.n
            }
        }
        // Kept so that the owner's node map and the autofill ids can drop the entry under the old
        // id after the id changes.
        val oldId = node.k
        val owner = node.w
        if (owner != null) {
            val rectManager = owner.rectManager
            if (rectManager != null) {
                // rectManager.h sees the node under its old id here; rectManager.g at the end of
                // the method sees it under the new one.
                rectManager.h(node)
            }
        }
        // Increments the shared counter to give the reused node a new id.
        node.k = am3.a.addAndGet(1)
        val owner1 = node.w
        if (owner1 != null) {
            owner1.layoutNodes_2.g(oldId)
            owner1.layoutNodes_2.h(node.k, node)
        }
        var tail = nodes.f
        while (tail != null) {
            tail.K0()
            tail = tail.o
        }
        nodes.e()
        if (nodes.c(8)) {
            node.F()
        }
        vu1.U(node)
        val owner2 = node.w
        if (owner2 != null) {
            val autofillManager = owner2.autofillManager_2
            if (autofillManager != null) {
                val view = autofillManager.l
                val platformAutofill = autofillManager.j
                val ids = autofillManager.q
                // A registration under the old id is turned off, and one under the new id is made
                // only when the node's config contains hm3.r.
                if (ids.e(oldId)) {
                    platformAutofill.v(view, oldId, false)
                }
                val config = node.v()
                if (config != null && config.j.b(hm3.r)) {
                    ids.a(node.k)
                    platformAutofill.v(view, node.k, true)
                }
            }
        }
        val owner3 = node.w
        if (owner3 != null) {
            val rectManager = owner3.rectManager
            if (rectManager != null) {
                rectManager.g(node)
            }
        }
    }

    override fun f(index: Int): Long {
        val times = current as LongArray
        // Requires 0 <= index < size, and both bounds are checked through u52.u before the read.
        u52.u(index >= 0)
        u52.u(index < times.size)
        return times[index]
    }

    override fun g(index: Int, instance: Any?) {
        instance as vu1
    }

    override fun h() {
        val owner = (state as vu1).w
        if (owner != null) {
            owner.r()
        }
    }

    override fun i(from: Int, to: Int, count: Int) {
        (current as vu1).K(from, to, count)
    }

    override fun j(): Any? {
        return current
    }

    override fun k(index: Int, count: Int) {
        (current as vu1).P(index, count)
    }

    /**
     * Pool holds start and end pairs, so cue i is active from times[2i] inclusive to times[2i+1]
     * exclusive. With pairs [0, 1000, 500, 2000] and timeUs 1000, only the second cue is returned.
     */
    override fun l(timeUs: Long): List<Any?> {
        val cues = state as List<*>
        val result = ArrayList<Any?>()
        val unpositioned = ArrayList<cl4>()
        for (index in 0 until cues.size) {
            val times = pool as LongArray
            val start = index * 2
            if (times[start] <= timeUs) {
                if (timeUs < times[start + 1]) {
                    val cueInfo = cues[index] as cl4
                    val cue = cueInfo.a
                    // Cues whose e equals -Float.MAX_VALUE are set aside instead of being added
                    // directly.
                    if (cue.e == -3.4028235E38f) {
                        unpositioned.add(cueInfo)
                    } else {
                        result.add(cue)
                    }
                }
            }
        }
        Collections.sort(unpositioned, CueComparator(20.toByte()))
        for (index in 0 until unpositioned.size) {
            val builder = unpositioned[index].a.a()
            // The sorted cues get e values -1, -2 and so on in order, with f set to 1, and are
            // appended after the others.
            builder.e = (-1 - index).toFloat()
            builder.f = 1
            result.add(builder.a())
        }
        return result
    }

    override fun m(): Int {
        return (current as LongArray).size
    }

    fun getValue(): Any? {
        // The thread equal to a94.a reads current directly; other threads look up their own map
        // entry and get null if they never stored one.
        val threadId = pf3.f()
        if (threadId == a94.a) {
            return current
        }
        val map = (state as AtomicReference<*>).get() as w84
        val index = map.a(threadId)
        if (index >= 0) {
            return map.c[index]
        }
        return null
    }

    fun hasChanged(): Boolean {
        // Reports no change only when state's j is still current and every parent up the pool
        // chain also reports no change; a null parent ends the chain.
        if ((state as ValidityLink).j === current) {
            val parent = pool as ReusableNodeCache?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    fun postDispatch(event: zx1) {
        val pending = current as on3?
        if (pending != null) {
            pending.run()
        }
        val registry = state as ky1
        val task = on3()
        task.j = registry
        task.k = event
        current = task
        (pool as Handler).postAtFrontOfQueue(task)
    }

    suspend fun setDownloadCount(showId: String, count: Int?) {
        val dao = state as DownloadCountDao
        // A null count hands a delete lambda to tt2.H, and any other count hands over an upsert
        // entry; both then log and announce the change.
        if (count == null) {
            val delete = ReceiverLambda(4.toByte())
            delete.k = showId
            tt2.H(dao.database, false, true, delete)
        } else {
            val entry = DownloadCount(showId, count)
            val upsert = unnamed.i(19.toByte())
            upsert.k = dao
            upsert.l = entry
            tt2.H(dao.database, false, true, upsert)
        }
        // Logs "default" in place of a null count.
        val message = "download count " + showId + " " + (count ?: "default").toString()
        val logger = Logs.logger
        if (logger != null) {
            logger.log(LogLevel.DEBUG, LogTag.Ui, message, null)
        }
        (pool as ChangeNotifier).notifyChanged("show download count changed")
    }

    fun updateState(transform: Lambda1) {
        val before = (current as ix3).value as SyncState
        val flow = current as ix3
        var value: Any?
        do {
            value = flow.value
        } while (!flow.i(value, transform.b(value)))
        val after = (current as ix3).value as SyncState
        val phase = before.phase
        val newPhase = after.phase
        // Logs only when the phase or the error changed, compared by identity.
        if (phase !== newPhase || before.error !== after.error) {
            val error = after.error
            val suffix = if (error != null) " (" + error + ")" else ""
            val message = "state " + newPhase + suffix
            val logger = Logs.logger
            if (logger != null) {
                logger.log(LogLevel.INFO, LogTag.Sync, message, null)
            }
        }
    }

    fun setValue(value: Any?) {
        val threadId = pf3.f()
        // The a94.a thread writes current without locking. Other threads lock on pool and either
        // overwrite their existing entry or store the map that map.b returns.
        if (threadId == a94.a) {
            current = value
            return
        }
        synchronized(pool!!) {
            val map = (state as AtomicReference<*>).get() as w84
            val index = map.a(threadId)
            if (index >= 0) {
                map.c[index] = value
                return
            }
            @Suppress("UNCHECKED_CAST")
            (state as AtomicReference<Any?>).set(map.b(threadId, value))
        }
    }

    // Runs the block while publishing running, finished, cancelled or failed states.
    @Throws(ze::class)
    suspend fun transformState(block: suspend () -> Any?): Any? {
        // Read before the start update, and passed to the ns3 update if the block is cancelled.
        val previous = (current as ix3).value as SyncState
        updateState(StartSyncUpdate(1.toByte()))
        try {
            val result = block()
            // The finish time comes from the Lambda0 in state; it is stored in the finish update
            // and then passed to the suspend function in pool.
            val now = ((state as Lambda0).a() as Number).toLong()
            val finished = FinishSyncUpdate(4.toByte())
            finished.time = now
            updateState(finished)
            @Suppress("UNCHECKED_CAST")
            (pool as suspend (Long) -> Any?).invoke(now)
            return result
        } catch (e: ze) {
            val failed = ns3(3.toByte())
            failed.k = e
            updateState(failed)
            throw e
        } catch (e: CancellationException) {
            val cancelled = ns3(2.toByte())
            cancelled.k = previous
            updateState(cancelled)
            throw e
        }
    }

    override fun v() {
        val stack = pool as ArrayList<*>
        // Pops the last saved parent back into current; it must follow a matching d, because an
        // empty stack makes removeAt throw.
        current = stack.removeAt(stack.size - 1)
    }
}
