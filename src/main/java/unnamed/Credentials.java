package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class Credentials {
    /**
     * A cold flow whose values block emits each time it is collected.
     */
    public static Flow flow(Function2 block) {
        return FlowKt.flow(block);
    }

    /**
     * A cold flow whose values block sends from callbacks, until the channel closes.
     */
    public static Flow callbackFlow(Function2 block) {
        return FlowKt.callbackFlow(block);
    }
}
