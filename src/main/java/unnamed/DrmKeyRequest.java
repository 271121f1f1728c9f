package unnamed;

/** media3's ExoMediaDrm.KeyRequest. */
public final class DrmKeyRequest {
}
