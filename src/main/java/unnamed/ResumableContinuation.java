package unnamed;

public final class ResumableContinuation extends j80 {
    public String navArgs;
    public ez3 routeName;
    public String pattern;
    public Database typeInfo;
    public xh pendingItem;
    public Object result;
    public int labelBits;
    public final DownloadWorker owner;

    public ResumableContinuation(DownloadWorker downloadWorker, j80 continuation) {
        super(continuation);
        this.owner = downloadWorker;
    }

    @Override
    public final Object s(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resumed while the lower bits keep its saved
        // label.
        labelBits |= Integer.MIN_VALUE;
        return owner.removePendingDownload(null, this);
    }
}
