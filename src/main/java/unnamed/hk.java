package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Composable lambdas: j0 is rememberComposableLambda for a Java lambda. */
public final class hk {
    public static d30 j0(int key, Object block, p91 composer) {
        d30 lambda = new d30(ComposableLambdaKt.rememberComposableLambda(key, true, new ComposableBlock(block), composer.delegate, 0));
        composer.sync();
        return lambda;
    }
}
