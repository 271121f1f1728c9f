package unnamed;

import android.content.Context;

import androidx.navigation.NavHostController;

/** The navigation host's controller; setBackPressEnabled turns its back-press handling on or off. */
public class HostNavController extends NavHostController {
    public HostNavController(Context context) {
        super(context);
    }

    public void setBackPressEnabled(boolean enabled) {
        enableOnBackPressed(enabled);
    }
}
