package unnamed;

import android.content.Context;
import androidx.media3.ui.PlayerControlView;

/** media3-ui's PlayerControlView; f() hides it. */
public class ez2 extends PlayerControlView {
    public ez2(Context context) {
        super(context);
    }

    public void f() {
        hide();
    }
}
