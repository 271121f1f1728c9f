package unnamed;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

/** When the feed check runs, and whether a check downloads. */
public final class SchedulePlaceholder {
    /**
     * Returns the first quarter past an hour strictly after the input: 10:14 gives 10:15, and
     * exactly 10:15 gives 11:15.
     */
    public static final ZonedDateTime nextSlot(ZonedDateTime zonedDateTime) {
        ZonedDateTime c;
        for (c = zonedDateTime.truncatedTo(ChronoUnit.HOURS).plusMinutes(15L);
             !c.isAfter(zonedDateTime);
             c = c.plusHours(1L));
        return c;
    }

    /**
     * A check downloads when automatic downloads are on, something is waiting, the network is
     * unmetered or mobile data is allowed, and the device charges or need not.
     */
    public static final boolean shouldRun(CleanupSettings settings, boolean charging, boolean pending, boolean unmetered) {
        return settings.downloadEnabled && pending && (unmetered || settings.allowMetered) && (charging || !settings.requireCharging);
    }
}
