package unnamed;

/** The cleanup settings' changes on the view model in target: kind 6 delete when seen, 8 delete after days, 9 the storage limit. */
public final class SettingsAction implements ComposeCallback {
    public final byte kind;
    public CleanupViewModel target;

    public SettingsAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object value) {
        switch (kind) {
            case 6:
                return target.setDeleteWhenSeen((Boolean) value);
            case 8:
                return target.setDeleteAfter((Integer) value);
            default:
                return target.setStorageLimit((Integer) value);
        }
    }
}
