/*
 * Turns an ItemSnapshot, remote progress and local file metadata into view data: FeedSummary rows,
 * FeedItem entries, in-progress episodes and recently published new ones. progressOf is the shared
 * step that merges a download's own progress with its remote EpisodeEntry, and the status it
 * yields drives the filters and buildState. buildState also looks up the owning Feed in itemsById,
 * resolves images through resolve and checks local files through fileChecker, adding the time to
 * totalCheckNanos. The per-id map behind stateMap is built lazily on first access.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class EpisodeStateBuilder {

    // Time spent in fileChecker calls, in nanoseconds.
    public long totalCheckNanos;

    public final ItemSnapshot source;

    /**
     * Remote EpisodeEntry values keyed by episode id, read by progressOf.
     */
    public final Map progressById;

    /**
     * Prefix for relative image paths in resolve; null leaves paths unchanged.
     */
    public final String baseUrl;

    /**
     * Reference time in milliseconds; the staleness and freshness windows divide it by 1000 to
     * compare with timestamps in seconds.
     */
    public final long nowMillis;

    /**
     * DownloadedFile entries keyed by episode id, giving buildState fallback descriptions and
     * local paths.
     */
    public final Map metadataById;

    /**
     * Called with a local path; a true result keeps that path on the FeedItem.
     */
    public final Lambda1 fileChecker;

    public final String fallbackUrl;

    /**
     * Feed records keyed by id in snapshot order; a repeated id keeps the later record.
     */
    public final LinkedHashMap itemsById;

    /**
     * Holds the map that stateMap and its aliases return, built once by a StateLambda pointing
     * back at this builder.
     */
    public final Lazy lazyItemMap;

    public EpisodeStateBuilder(ItemSnapshot snapshot, Map progressById, String baseUrl,
                               long nowMillis, Map metadataById, Lambda1 fileChecker, String fallbackUrl) {
        source = snapshot;
        this.progressById = progressById;
        this.baseUrl = baseUrl;
        this.nowMillis = nowMillis;
        this.metadataById = metadataById;
        this.fileChecker = fileChecker;
        this.fallbackUrl = fallbackUrl;
        Iterable records = snapshot.records;
        // Capacity comes from mapCapacity of the record count, or of 10 when records is not a
        // collection, and is raised to at least 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(records, 10));
        LinkedHashMap byId = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object element : records) {
            byId.put(((Feed) element).id, element);
        }
        itemsById = byId;
        StateLambda init = new StateLambda((byte) 0);
        init.owner = this;
        // Keeps the owner write from being reordered past handing the lambda to the lazy value.
        VarHandle.storeStoreFence();
        lazyItemMap = LazyKt.lazy(init);
    }

    /**
     * Returns Continue episodes whose merged progress is InProgress, ordered by PairComparator
     * kind 13. When the snapshot has no Continue list, an empty list is iterated instead.
     */
    public final ArrayList inProgressEpisodes() {
        Iterable continuing = (List) source.episodesByType.get(ItemType.Continue);
        if (continuing == null) {
            continuing = CollectionsKt.emptyList();
        }
        ArrayList paired = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(continuing, 10));
        // Each download is paired with its merged progress so the filter and PairComparator see
        // the remote-aware value; the pair's k is the progress and j the download.
        for (DownloadItem download : (Iterable<DownloadItem>) continuing) {
            ProgressRecord progress = progressOf(download);
            paired.add(new jt2(download, progress));
        }
        ArrayList filtered = new ArrayList<>();
        int size = paired.size();
        int i = 0;
        while (i < size) {
            Object element = paired.get(i);
            i++;
            if (ProgressUtils.statusOf((ProgressRecord) ((jt2) element).k) == DownloadStatus.InProgress) {
                filtered.add(element);
            }
        }
        // Once the pairs are sorted, only the downloads are kept, in sorted order.
        Iterable ordered = vz.P0(filtered, new PairComparator((byte) 13));
        ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ordered, 10));
        for (jt2 pair : (Iterable<jt2>) ordered) {
            mapped.add((DownloadItem) pair.j);
        }
        return mapped;
    }

    public final ArrayList feedSummaries() {
        ItemSnapshot snapshot = this.source;
        Iterable records = snapshot.records;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
        for (Feed record : (Iterable<Feed>) records) {
            String id = record.id;
            int listenedCount = record.listenedCount;
            int activeCount = record.activeCount;
            String title = record.title;
            String url = record.url;
            // resolveImage gets resolve as its URL mapper, so relative feed images receive the
            // base prefix.
            String image = ProgressUtils.resolveImage(record.imagePath, record.imageUrl,
                    new MethodRef(1, this, EpisodeStateBuilder.class, "resolve", "resolve(Ljava/lang/String;)Ljava/lang/String;", 0, (byte) 14));
            ItemMeta override = (ItemMeta) snapshot.feedOverrides.get(record.id);
            String description;
            // A non-null override description wins, then the record's own, then the empty string.
            if (override == null || (description = override.description) == null) {
                description = record.description;
                if (description == null) {
                    description = "";
                }
            }
            // Clamped at 0, so 10 episodes with 12 listened give 0 rather than -2.
            int unplayedCount = Math.max(0, record.episodeCount - listenedCount);
            Double lastPublished = record.lastPublished;
            Double lastChecked = record.lastChecked;
            String subtitle = record.subtitle;
            // Stale when nothing is active or the last publication is older than 183 days.
            boolean stale = activeCount == 0 || (lastPublished != null ? lastPublished.doubleValue() : 0.0) < this.nowMillis / 1000.0 - 1.58112E07;
            boolean isAudio = record.mediaType == MediaKind.Audio;
            boolean failed = record.state == FetchState.Error;
            String statusText = record.statusText;
            FeedSummary summary = new FeedSummary();
            summary.id = id;
            summary.title = title;
            summary.url = url;
            summary.image = image;
            summary.description = description;
            summary.activeCount = activeCount;
            summary.unplayedCount = unplayedCount;
            summary.listenedCount = listenedCount;
            summary.lastPublished = lastPublished;
            summary.lastChecked = lastChecked;
            summary.subtitle = subtitle;
            summary.stale = stale;
            summary.audio = isAudio;
            summary.failed = failed;
            summary.statusText = statusText;
            VarHandle.storeStoreFence();
            list.add(summary);
        }
        return list;
    }

    public final Map stateMap() {
        return (Map) lazyItemMap.getValue();
    }

    public final ArrayList itemsByType(ItemType type) {
        Iterable all = (List) source.episodesByType.get(type);
        Iterable items = all == null ? CollectionsKt.emptyList() : all;
        ArrayList fresh = new ArrayList<>();
        for (Object element : items) {
            DownloadItem download = (DownloadItem) element;
            // Status comes from merged progress, so a newer remote EpisodeEntry decides whether
            // the episode is New.
            if (ProgressUtils.statusOf(progressOf(download)) == DownloadStatus.New) {
                Double publishedSec = download.publishedSec;
                // Published within the last 14 days.
                if ((publishedSec != null ? publishedSec.doubleValue() : 0.0) >= nowMillis / 1000.0 - 1.2096E06) {
                    fresh.add(element);
                }
            }
        }
        ArrayList builtInstances = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fresh, 10));
        int size = fresh.size();
        int i = 0;
        while (i < size) {
            Object element = fresh.get(i);
            i++;
            // Each kept episode goes through buildState, which may call fileChecker and so adds to
            // totalCheckNanos.
            builtInstances.add(buildState((DownloadItem) element));
        }
        return builtInstances;
    }

    // The names callers use.
    public final Map<String, DownloadItem> lookupMap() {
        // All three map accessors return the same lazily built map, cast without a check.
        return (Map<String, DownloadItem>) stateMap();
    }

    public final Map<String, DownloadItem> episodes() {
        return (Map<String, DownloadItem>) stateMap();
    }

    public final Map<String, DownloadItem> itemsById() {
        return (Map<String, DownloadItem>) stateMap();
    }

    public final ArrayList buildRecords() {
        return feedSummaries();
    }

    public final ProgressRecord getProgress(DownloadItem download) {
        return progressOf(download);
    }

    public final ProgressRecord stateOf(DownloadItem download) {
        return progressOf(download);
    }

    public final String resolve(String url) {
        String base = this.baseUrl;
        // The scheme test is case-sensitive, so an upper-case scheme counts as relative;
        // "img/a.png" becomes baseUrl followed by "img/a.png".
        if (base != null && !StringsKt.startsWith(url, "https://", false) && !StringsKt.startsWith(url, "http://", false)) {
            return base.concat(url);
        }
        return url;
    }

    // Remote progress replaces the local one unless the local one is newer.
    public final ProgressRecord progressOf(DownloadItem download) {
        // Without a remote entry the download's own progress is returned, and it may be null.
        EpisodeEntry remote = (EpisodeEntry) this.progressById.get(download.id);
        ProgressRecord progress = download.progress;
        if (remote != null) {
            double remoteUpdatedAt = remote.updatedAt;
            Double localUpdatedAt;
            if (progress != null) {
                localUpdatedAt = progress.updatedAt;
            } else {
                localUpdatedAt = null;
            }
            // Ties go to the remote entry, as does a local record lacking updatedAt: remote 120
            // beats local 100 or 120, but local 150 is kept.
            if (localUpdatedAt != null && !(remoteUpdatedAt >= localUpdatedAt)) {
                return progress;
            }
            long position = remote.position;
            Long duration = remote.duration;
            boolean completed = remote.completed;
            // A new ProgressRecord is built, so the download's own record is not changed.
            progress = new ProgressRecord();
            progress.position = position;
            progress.duration = duration;
            progress.completed = completed;
            progress.updatedAt = remoteUpdatedAt;
            VarHandle.storeStoreFence();
        }
        return progress;
    }

    public final FeedItem buildState(DownloadItem download) {
        String feedId = download.feedId;
        String id = download.id;
        ProgressRecord progress = progressOf(download);
        DownloadStatus status1 = ProgressUtils.statusOf(progress);
        Long knownTotal;
        // The total prefers the merged progress duration and falls back to the download's.
        if (progress == null || (knownTotal = progress.duration) == null) {
            knownTotal = download.duration;
        }
        long downloaded;
        // Position counts only for InProgress; other statuses report 0 and a fraction of 0.
        if (status1 == DownloadStatus.InProgress) {
            downloaded = progress.position;
        } else {
            downloaded = 0L;
        }
        String title = download.title;
        String mediaUrl = download.mediaUrl;
        Double publishedSec = download.publishedSec;
        // Position 300 of 1200 gives 0.25; a position past the total is capped at 1, and an
        // unknown or non-positive total gives 0.
        float fraction = knownTotal != null && knownTotal.longValue() > 0L ? Math.min(1.0F, (float) downloaded / knownTotal.longValue()) : 0.0F;
        Feed record = (Feed) itemsById.get(feedId);
        MethodRef resolver = new MethodRef(1, this, EpisodeStateBuilder.class, "resolve", "resolve(Ljava/lang/String;)Ljava/lang/String;", 0, (byte) 15);
        String imageUrl = download.imageUrl;
        boolean isAudio = true;
        String url;
        // An episode image that differs from its feed's and starts with https in any case is used
        // raw; otherwise the episode's path and URL are resolved, then the feed's, then null.
        if (imageUrl != null && record != null && !imageUrl.equals(record.imageUrl) && StringsKt.startsWith(imageUrl, "https://", true)) {
            url = imageUrl;
        } else {
            url = null;
        }
        if (url == null) {
            url = ProgressUtils.resolveImage(download.imagePath, imageUrl, resolver);
            if (url == null) {
                if (record != null) {
                    url = ProgressUtils.resolveImage(record.imagePath, record.imageUrl, resolver);
                } else {
                    url = null;
                }
            }
        }
        DownloadItem meta = (DownloadItem) this.source.episodeInfo.get(id);
        Map files = this.metadataById;
        String description;
        // Description order: snapshot episodeInfo, then the DownloadedFile entry, then the
        // download itself, then the empty string.
        if (meta == null || (description = meta.description) == null) {
            DownloadedFile stale = (DownloadedFile) files.get(id);
            if (stale != null) {
                description = stale.description;
            } else {
                description = null;
            }
            if (description == null) {
                description = download.description;
                if (description == null) {
                    description = "";
                }
            }
        }
        if (download.mediaType != MediaKind.Audio) {
            isAudio = false;
        }
        String guid = download.guid;
        DownloadedFile file = (DownloadedFile) files.get(id);
        String localPath;
        if (file != null) {
            localPath = file.localPath;
            if (localPath != null) {
                // Only the fileChecker call is timed, and its nanoseconds are added to the running
                // total.
                long start = System.nanoTime();
                Boolean exists = (Boolean) this.fileChecker.b(localPath);
                long spent = this.totalCheckNanos;
                this.totalCheckNanos = System.nanoTime() - start + spent;
                if (!exists) {
                    localPath = null;
                }
            } else {
                localPath = null;
            }
        } else {
            localPath = null;
        }
        FeedItem item = new FeedItem();
        item.id = id;
        item.feedId = feedId;
        item.title = title;
        item.mediaUrl = mediaUrl;
        item.publishedSec = publishedSec;
        item.duration = knownTotal;
        item.status = status1;
        item.position = downloaded;
        item.progress = fraction;
        item.imageUrl = url;
        item.description = description;
        item.audio = isAudio;
        item.guid = guid;
        item.localPath = localPath;
        item.feedTitle = record != null ? record.title : download.feedTitle;
        // No known total means no badge text.
        item.badgeText = knownTotal != null ? DurationFormat.format(knownTotal) : null;
        VarHandle.storeStoreFence();
        return item;
    }
}
