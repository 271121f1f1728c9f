package unnamed;

/** media3's Player, as PlayerView's listener reads it. */
public interface oy2 {
    boolean H(int command);

    t94 R();

    int s();

    db4 t();

    int G();

    int x();
}
