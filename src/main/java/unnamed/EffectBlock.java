package unnamed;

import kotlin.jvm.functions.Function2;

/** An effect's suspend block, CoroutineScope.() -> Unit: invoked with the scope and a continuation. */
public interface EffectBlock extends Function2<Object, Object, Object> {
}
