package unnamed

/** The kinds of the values the pending-download continuation keeps across its suspension. */
interface RouteName

interface PendingItem
