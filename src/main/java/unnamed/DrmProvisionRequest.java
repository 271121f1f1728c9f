package unnamed;

/** media3's ExoMediaDrm.ProvisionRequest. */
public final class DrmProvisionRequest {
}
