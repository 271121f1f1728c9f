package unnamed

import kotlinx.coroutines.channels.SendChannel

/** The config of a check: the channel its events go to, if any. */
class CheckConfig(@JvmField val eventSink: SendChannel<Any?>?)

/** What a check is run on. */
interface RuleInput

/** A check's request over its input. */
class RuleRequest(@JvmField val input: RuleInput)

/** A check's result over its input. */
class RuleResult(@JvmField val input: RuleInput)
