package unnamed;

/**
 * Where a notification's "open" extra points the app: the downloads still waiting, or the new
 * videos or the new audio on the home screen. The extra holds the name.
 */
public enum OpenTarget {
    WaitingDownloads,
    NewVideos,
    NewAudio;

    public static final OpenTargetCompanion Companion = new OpenTargetCompanion();
}
