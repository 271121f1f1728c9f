package unnamed;

import android.os.Bundle;

/** media3's Rating: whether it is set, and its bundle with the type under KEY_TYPE. */
public abstract class BaseOptions {
    public static final String KEY_TYPE = Integer.toString(0, 36);

    public abstract boolean isSet();

    public abstract Bundle toBundle();
}
