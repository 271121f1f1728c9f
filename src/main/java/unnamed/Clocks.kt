package unnamed

// The clocks KpodderApp hands to the parts it builds: each gives the time in epoch milliseconds.

object CleanupDefaults : Clock {
    override fun invoke(): Long = System.currentTimeMillis()
}

object ClientDefaults : Clock {
    override fun invoke(): Long = System.currentTimeMillis()
}

object RunnerDefaults : Clock {
    override fun invoke(): Long = System.currentTimeMillis()
}

object WorkerDefaults : Clock {
    override fun invoke(): Long = System.currentTimeMillis()
}

object StatusDefaults : Clock {
    override fun invoke(): Long = System.currentTimeMillis()
}

object SectionDefaults : Clock {
    override fun invoke(): Long = System.currentTimeMillis()
}
