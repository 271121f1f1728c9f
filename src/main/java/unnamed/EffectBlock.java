package unnamed;

/** An effect's suspend block, CoroutineScope.() -> Unit: invoked with the scope and a continuation. */
public interface EffectBlock extends Lambda2 {
}
