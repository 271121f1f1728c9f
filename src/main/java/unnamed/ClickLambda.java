package unnamed;

import kotlin.Unit;

/** Kind 15: the settings page's manage-downloads action; the navigator in first opens the pending downloads. */
public final class ClickLambda implements Lambda0 {
    public final byte kind;
    public Object first;
    public Object second;

    public ClickLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        ((SettingsNavigator) first).openDownloads();
        return Unit.INSTANCE;
    }
}
