package unnamed;

/** Callbacks by kind; kind 19 is the auto-download switch: saved through the view model in first, then onAutoChanged in second runs. */
public final class InsertQuery implements h81 {
    public final byte kind;
    public Object first;
    public Object second;

    public InsertQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object value) {
        ((CleanupViewModel) first).setAutoDownload((Boolean) value);
        ((f81) second).a();
        return ff4.a;
    }
}
