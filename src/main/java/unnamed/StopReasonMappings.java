package unnamed;

/** The switch table over StopReason: 1 the storage limit, 2 no space, 3 offline, 0 the others. */
final class StopReasonMappings {
    static final int[] $SwitchMap$unnamed$StopReason = new int[StopReason.values().length];

    static {
        $SwitchMap$unnamed$StopReason[StopReason.StorageLimit.ordinal()] = 1;
        $SwitchMap$unnamed$StopReason[StopReason.NoSpace.ordinal()] = 2;
        $SwitchMap$unnamed$StopReason[StopReason.Offline.ordinal()] = 3;
    }
}
