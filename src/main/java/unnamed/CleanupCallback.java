package unnamed;

import kotlin.Unit;

/**
 * A download setting's switch or choice, saved through the settings view model in first: kind 0
 * mobile data, 1 episodes per show, 2 downloading episodes to continue, 10 only while charging.
 */
public final class CleanupCallback implements Lambda1 {
    public final byte kind;
    public Object first;

    public CleanupCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object b(Object value) {
        CleanupViewModel viewModel = (CleanupViewModel) first;
        switch (kind) {
            case 0:
                viewModel.setMobileData((Boolean) value);
                break;
            case 1:
                viewModel.setPerShow((Integer) value);
                break;
            case 2:
                viewModel.setContinueDownloads((Boolean) value);
                break;
            default:
                viewModel.setOnlyCharging((Boolean) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
