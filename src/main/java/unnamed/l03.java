/*
 * Holds a PlayerControlView, a SubtitleView, two more views, an oy2 and a flag, all public and
 * mutable. It declares nine abstract methods for subclasses and has no logic of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.SubtitleView;

/** media3-ui's PlayerView: its views, its player and the steps its listener calls. */
public abstract class l03 {
    public boolean M;
    public PlayerControlView t;
    public SubtitleView q;
    public oy2 A;
    public View l;
    public ImageView o;

    public abstract boolean a();

    public abstract void b();

    public abstract boolean c();

    public abstract void e(boolean always);

    public abstract void i();

    public abstract void j();

    public abstract void k();

    public abstract void m();

    public abstract void n(boolean force);
}
