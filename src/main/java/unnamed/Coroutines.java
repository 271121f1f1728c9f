package unnamed;

import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class Coroutines {
    /**
     * Starts block in scope. A set bit 0 of mask leaves out context, bit 1 leaves out start (it
     * then starts at once).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    /**
     * The flow without values equal to the one before them.
     */
    public static DataFlow distinct(Flow flow) {
        return new DataFlow(FlowKt.distinctUntilChanged(flow));
    }

    /**
     * Throws the ClassCastException for value, which is not of the named Kotlin type.
     */
    public static void failCast(Object value, String typeName) {
        TypeIntrinsics.throwCce(value, typeName);
    }

    public static Map asMutable(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }

    /** The message row's button: the check that dismisses it. */
    public static final d30 trailingContent = u52.c;

    /** background(color, shape), as the readable code names it. */
    public static Modifier combine(we2 modifier, long color, androidx.compose.ui.graphics.Shape shape) {
        return new Modifier(xi0.o(modifier, color, shape).modifier);
    }

    /**
     * Runs block in the caller's coroutine and gives its result.
     */
    public static Object scoped(Function0 block) {
        return block.invoke();
    }

    /**
     * Runs block in context and gives its result, the caller's thread waiting for it; an
     * interrupted wait cancels.
     */
    public static Object withContext(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            throw new CancellationException(e.getMessage());
        }
    }
}
