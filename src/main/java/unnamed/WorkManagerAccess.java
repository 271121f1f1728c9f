package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

public final class WorkManagerAccess {
    /**
     * The app's WorkManager. androidx.startup initializes it before the app starts; a host that
     * runs no content providers (Robolectric) gets the same default configuration here.
     */
    public static WorkManager getInstance(Context context) {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        return WorkManager.getInstance(context);
    }
}
