/*
 * Static entry points pass the divider, the scope and the effects straight to u52, and the
 * returned scope is wrapped in CoroutineScopeHolder.
 */
package unnamed

/** The divider, the remembered coroutine scope and the effects. */
object Effects {
    @JvmStatic fun divider(modifier: we2?, thickness: Float, color: Long, composer: p91, changed: Int) = u52.f(modifier, thickness, color, composer, changed)
    /**
     * CoroutineScope and RememberObserver both delegate to the one returned scope.
     */
    @JvmStatic fun rememberScope(composer: p91) = CoroutineScopeHolder(u52.J(composer))
    @JvmStatic fun launchedEffect(block: EffectBlock, composer: p91, key: Any?) = u52.launchedEffect(block, composer, key)
    @JvmStatic fun disposableEffect(key: Any?, effect: ComposeCallback, composer: p91) = u52.c(key, effect, composer)
}

/** The composition's coroutine scope. */
class CoroutineScopeHolder(scope: CompositionScope) : kotlinx.coroutines.CoroutineScope by scope, androidx.compose.runtime.RememberObserver by scope
