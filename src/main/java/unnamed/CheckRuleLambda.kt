package unnamed

import kotlinx.coroutines.CoroutineScope

// Hands the input to the config's event sink, wrapped according to the variant.
internal fun checkRuleLambda(
    config: CheckConfig,
    download: RuleInput,
    variant: Byte,
): suspend CoroutineScope.() -> Unit = {
    when (variant) {
        // Variants 0 and 1 both wrap the input in a request; 2 sends it unwrapped; any other wraps
        // it in a result.
        0.toByte() -> {
            // Nothing is sent when the config has no sink.
            config.eventSink?.send(RuleRequest(download))
        }
        1.toByte() -> {
            config.eventSink?.send(RuleRequest(download))
        }
        2.toByte() -> {
            config.eventSink?.send(download)
        }
        else -> {
            config.eventSink?.send(RuleResult(download))
        }
    }
}
