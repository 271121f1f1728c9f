package unnamed;

/**
 * A cleanup setting's switch or choice, saved through the settings view model in target: kind 6
 * delete when seen, 8 delete after days (null never), 9 the storage limit in gigabytes (null none).
 */
public final class SettingsAction implements ComposeCallback {
    public final byte kind;
    public CleanupViewModel target;

    public SettingsAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object value) {
        if (kind == 6) {
            target.setDeleteWhenSeen((Boolean) value);
        } else if (kind == 8) {
            target.setDeleteAfterDays((Integer) value);
        } else {
            target.setSizeLimit((Integer) value);
        }
        return ff4.a;
    }
}
