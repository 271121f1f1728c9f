/*
 * Wraps a coroutine scope made by Compose's createCompositionCoroutineScope for a composer's
 * delegate, and hands its context and its remember lifecycle callbacks straight to that scope, so
 * jobs launched here end with the composition.
 */
package unnamed;

import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RememberObserver;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** The composition's coroutine scope: once remembered, it is cancelled when the composition forgets it. */
public final class CompositionScope implements CoroutineScope, RememberObserver {
    private final CoroutineScope scope;

    private CompositionScope(CoroutineScope scope) {
        this.scope = scope;
    }

    /**
     * The empty context adds nothing, so the scope runs in the context the composition supplies.
     */
    public static CompositionScope create(p91 composer) {
        return new CompositionScope(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer.delegate));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    /**
     * Each lifecycle callback casts the wrapped scope to RememberObserver; this works because the
     * composition's own scope implements it.
     */
    @Override
    public void onRemembered() {
        ((RememberObserver) scope).onRemembered();
    }

    @Override
    public void onForgotten() {
        ((RememberObserver) scope).onForgotten();
    }

    @Override
    public void onAbandoned() {
        ((RememberObserver) scope).onAbandoned();
    }
}
