package unnamed;

/** media3's Player.Listener int callbacks: suppression reason, repeat mode, state, value. */
public interface Target {
    void setReason(int reason);

    void setMode(int mode);

    void setState(int state);

    void setValue(int value);
}
