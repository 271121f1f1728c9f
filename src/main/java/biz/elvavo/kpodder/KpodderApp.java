/*
 * Builds the app's shared object graph once in onCreate, publishes it through getContainer, and
 * gives Coil an image loader that fetches through the download client. onCreate creates everything
 * in a local container first. That covers logging, the settings DataStore, the API and download
 * HTTP clients, the Room database, the episode outbox and sync coordinator, the repository flows,
 * the download runners, the connectivity states, the player, cleanup, notifications and the
 * feed-check alarm. Only after that is the container stored in the field. The logger holder, the
 * crash handler, the startup coroutines and the notification channels are all set up after that
 * assignment, because they read through getContainer.
 */
package biz.elvavo.kpodder;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.os.storage.StorageManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.room.Room;
import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.Uri;
import coil3.network.okhttp.OkHttpNetworkFetcher;

import biz.elvavo.kpodder.data.db.KpodderDatabase;

import java.io.File;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import unnamed.ApiDefaults;
import unnamed.DownloadRunner2;
import unnamed.AsyncLock;
import unnamed.BinaryReference;
import okhttp3.Cache;
import unnamed.CacheRepository;
import unnamed.CleanupDefaults;
import unnamed.CleanupWorker;
import unnamed.ClientDefaults;
import unnamed.CollectionGuards;
import unnamed.ConnectivityWatch;
import unnamed.ConsoleSink;
import unnamed.ContainerAction;
import unnamed.ContainerBinding;
import unnamed.ContainerCall;
import unnamed.ContainerLookup;
import unnamed.ContainerTask;
import unnamed.Coroutines;
import unnamed.Credentials;
import unnamed.DataFlow;
import unnamed.Database;
import unnamed.DatabaseHandle;
import unnamed.DispatchTask;
import unnamed.Dispatchers;
import unnamed.DownloadCallback;
import unnamed.DownloadNotifier;
import unnamed.DownloadPhase;
import unnamed.DownloadRepository;
import unnamed.DownloadRunner;
import unnamed.DownloadStatus;
import unnamed.DownloadStorage;
import unnamed.DownloadWorker;
import unnamed.EmptyList;
import unnamed.EmptyMap;
import unnamed.EmptySet;
import unnamed.EnqueueAction;
import unnamed.EpisodeOutbox;
import unnamed.ExecContext;
import unnamed.FeedCheckScheduler;
import unnamed.FileLogger;
import unnamed.FlowCombiners;
import unnamed.FlowView;
import unnamed.ImageLoaderFactory;
import unnamed.IoDispatcher;
import unnamed.ItemBlock;
import unnamed.ItemSnapshot;
import unnamed.Launcher;
import unnamed.LazyValue;
import unnamed.LogConfig;
import unnamed.LogLevels;
import unnamed.LogSink;
import unnamed.Logger;
import unnamed.LoggerHolder;
import unnamed.MainThread;
import unnamed.MergeContinuation;
import unnamed.FeedUpdateState;
import unnamed.MutableState;
import unnamed.NavTypeUtils;
import unnamed.NullaryReference;
import okhttp3.OkHttpClient;
import unnamed.PairHolder;
import unnamed.PlayerController;
import unnamed.PlayerEventListener;
import unnamed.PodcastApiClient;
import unnamed.PodcastSync;
import unnamed.QueryFlow;
import unnamed.ReadonlyState;
import unnamed.Receiver;
import unnamed.ReportCoroutine;
import unnamed.RequestInterceptor;
import unnamed.RouteBuilder;
import unnamed.RowQuery;
import unnamed.RunnerDefaults;
import unnamed.ScopeHolder;
import unnamed.Scopes;
import unnamed.SectionDefaults;
import unnamed.SectionSelector;
import unnamed.SectionsMerge;
import unnamed.ServerConnection;
import unnamed.SetHolder;
import unnamed.SettingsRepository;
import unnamed.StartRunner;
import unnamed.StartRunner2;
import unnamed.StateMapper;
import unnamed.StateStore;
import unnamed.States;
import unnamed.StatusDefaults;
import unnamed.StringUtils;
import unnamed.SubscriptionSync;
import unnamed.SummaryEpisodesStore;
import unnamed.SyncCoordinator;
import unnamed.SyncRepository;
import unnamed.SyncStatus;
import unnamed.TableFlows;
import unnamed.TernaryReference;
import unnamed.UnaryReference;
import unnamed.ValueWrapper;
import unnamed.WindowBatchLoader;
import unnamed.WorkManagerAccess;
import unnamed.WorkerDefaults;

public final class KpodderApp extends Application implements ImageLoaderFactory {
    public static final int $stable;
    /**
     * Null from construction until the assignment near the end of onCreate; it holds every shared
     * object the app builds.
     */
    public DownloadWorker container;

    static {
        $stable = 0;
    }

    /**
     * getContainer sits inside the fetcher factory lambda, so the container is only needed when
     * Coil asks that factory for a fetcher, not when this loader is built.
     */
    @Override
    public final ImageLoader newImageLoader(Context context) {
        // Images load through the download client, for every coil3.Uri.
        ComponentRegistry components = new ComponentRegistry.Builder().add(OkHttpNetworkFetcher.factory(() -> getContainer().downloadClient), JvmClassMappingKt.getKotlinClass(Uri.class)).build();
        return new ImageLoader.Builder(context).components(components).build();
    }

    /**
     * Fails when container is still null, which is the case before onCreate assigns it.
     */
    public final DownloadWorker getContainer() {
        // Reads the field once, so the null check and the returned value use the same reference.
        DownloadWorker current = container;
        if (current == null) {
            StringUtils.throwUninitialized("container");
            throw null;
        }
        return current;
    }

    @Override
    public final void onCreate() {
        // The Application setup must run before any system service or files directory is requested
        // below.
        super.onCreate();
        // Every object is attached to this local container, which is only published at the end.
        // Any getContainer call before then fails.
        DownloadWorker appContainer = new DownloadWorker();
        appContainer.app = this;
        // Shared scope for the connectivity states, the cleanup worker, the player's background
        // work and the startup launches further down.
        ScopeHolder appScope = CollectionGuards.scopeOf(Scopes.plus(NavTypeUtils.supervisorJob(), Dispatchers.Default));
        appContainer.scope = appScope;
        File filesDir = getFilesDir();
        // Logs live under the app's files directory in a "logs" folder, with a current file and a
        // previous file.
        File logDir = new File(filesDir, "logs");
        FileLogger fileLogger = new FileLogger();
        fileLogger.directory = logDir;
        fileLogger.currentFile = new File(logDir, "kpodder.log");
        fileLogger.previousFile = new File(logDir, "kpodder.1.log");
        appContainer.fileLogger = fileLogger;
        // Each message goes to the console sink and to the file logger built above, in that order.
        List sinks = CollectionGuards.listOf(new LogSink[]{new ConsoleSink(), fileLogger});
        LogConfig logConfig = new LogConfig();
        EmptyList emptyList = EmptyList.INSTANCE;
        logConfig.tags = emptyList;
        LogLevels logLevels = LogLevels.INSTANCE;
        // The device's time zone is read once here and stored in the logger.
        ZoneId zone = ZoneId.systemDefault();
        Logger logger = new Logger();
        logger.sinks = sinks;
        logger.config = logConfig;
        logger.levels = logLevels;
        logger.zone = zone;
        appContainer.logger = logger;
        // Settings store running on its own IO scope
        // The task captures appContainer. appContainer.app is already set at this point, so the
        // settings file location can come from the app.
        DispatchTask settingsFileTask = new DispatchTask((byte) 0);
        settingsFileTask.first = appContainer;
        CoroutineDispatcher ioDispatcher = IoDispatcher.scheduler;
        ScopeHolder ioScope = CollectionGuards.scopeOf(Scopes.plus(ioDispatcher, NavTypeUtils.supervisorJob()));
        // Passes no corruption handler and no migrations. DataStore calls settingsFileTask to get
        // the file only when the store first needs it, and runs its IO in ioScope.
        DataStore settingsData = PreferenceDataStoreFactory.INSTANCE.create(null, emptyList, ioScope, (Function0) settingsFileTask);
        SettingsRepository settings = new SettingsRepository();
        settings.store = settingsData;
        // All four views read the same store's data flow and differ only by their tag. The first
        // goes to the repository. The second is reused by the cleanup worker, the download runner
        // and the show overrides.
        Flow firstSource = settingsData.getData();
        FlowView firstView = new FlowView((byte) 0);
        firstView.first = firstSource;
        settings.firstView = firstView;
        Flow secondSource = settingsData.getData();
        FlowView secondView = new FlowView((byte) 1);
        secondView.first = secondSource;
        settings.secondView = secondView;
        Flow thirdSource = settingsData.getData();
        FlowView thirdView = new FlowView((byte) 2);
        thirdView.first = thirdSource;
        settings.thirdView = thirdView;
        Flow fourthSource = settingsData.getData();
        FlowView fourthView = new FlowView((byte) 3);
        fourthView.first = fourthSource;
        settings.fourthView = fourthView;
        appContainer.settingsRepository = settings;
        // API client with a 50 MB disk cache
        File cacheDir = getCacheDir();
        OkHttpClient.Builder apiBuilder = new OkHttpClient.Builder();
        File httpCacheDir = new File(cacheDir, "http");
        // 52428800 is 50 × 1024 × 1024 bytes, stored in the "http" folder under the cache
        // directory.
        apiBuilder.cache(new Cache(httpCacheDir, 52428800));
        // A call timeout bounds the whole request, body included, so any API call taking over 30
        // seconds fails.
        apiBuilder.callTimeout(30L, TimeUnit.SECONDS);
        // Redirects that switch between http and https are not followed. The download client
        // inherits this.
        apiBuilder.followSslRedirects(false);
        OkHttpClient apiClient = apiBuilder.build();
        // The server and device id are passed as references to suspend methods on settings rather
        // than as values, so the API client asks settings for them instead of keeping values
        // captured at startup.
        UnaryReference currentServer = new UnaryReference(1, settings, SettingsRepository.class, "currentServer",
                "currentServer(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 1);
        UnaryReference deviceId = new UnaryReference(1, settings, SettingsRepository.class, "deviceId", "deviceId(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0, (byte) 2);
        ApiDefaults apiDefaults = ApiDefaults.INSTANCE;
        PodcastApiClient api = new PodcastApiClient(currentServer, apiClient, deviceId, apiDefaults);
        appContainer.api = api;
        // Download client derived from the API client, without the disk cache
        // Copies the built API client's configuration into a fresh builder, so settings added
        // to the API client carry over to downloads.
        OkHttpClient.Builder downloadBuilder = apiClient.newBuilder();
        // Removing the cache keeps downloaded media bodies out of the 50 MB HTTP cache.
        downloadBuilder.cache(null);
        // Zero turns off the whole-call limit, so long downloads are not cut off. The 30-second
        // read timeout still fails a transfer that stalls between reads.
        downloadBuilder.callTimeout(0L, TimeUnit.SECONDS);
        downloadBuilder.readTimeout(30L, TimeUnit.SECONDS);
        // The interceptor goes only into this builder. The API client built earlier keeps its own
        // interceptor list.
        downloadBuilder.addInterceptor(new RequestInterceptor((byte) 4));
        OkHttpClient downloadClient = appContainer.downloadClient = downloadBuilder.build();
        // Room opens the "kpodder.db" file on first access, not here.
        KpodderDatabase database = Room.databaseBuilder(this, KpodderDatabase.class, "kpodder.db").build();
        Database episodeDao = database.getEpisodeDao();
        appContainer.settingsStore = episodeDao;
        DownloadRepository podcastDao = database.getPodcastDao();
        appContainer.downloadRepository = podcastDao;
        CacheRepository cacheRepository = new CacheRepository();
        cacheRepository.context = this;
        cacheRepository.storageManager = getSystemService(StorageManager.class);
        appContainer.storageLocator = cacheRepository;
        ContainerAction statusAction = new ContainerAction(appContainer, null, (byte) 1);
        StatusDefaults statusDefaults = StatusDefaults.INSTANCE;
        DownloadPhase idle = DownloadPhase.Idle;
        // Download status starts as Idle with no further details. The same state object also goes
        // to the repository.
        MutableState downloadStatus = States.mutableOf(new SyncStatus(idle, null, null));
        ServerConnection downloadStates = new ServerConnection(statusDefaults, statusAction, downloadStatus);
        EpisodeOutbox outbox = new EpisodeOutbox();
        outbox.episodeDao = episodeDao;
        outbox.lock = new AsyncLock();
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // Both maps start empty. mergedStates combines them through the outbox's merged method
        // whenever either changes.
        MutableState firstMap = outbox.mirrorState = States.mutableOf(emptyMap);
        MutableState secondMap = States.mutableOf(emptyMap);
        outbox.outboxState = secondMap;
        outbox.mergedStates = FlowCombiners.combine(firstMap, secondMap,
                new TernaryReference(3, outbox, EpisodeOutbox.class, "merged", "merged(Ljava/util/Map;Ljava/util/Map;)Ljava/util/Map;", 4));
        // pendingMapper reads only outboxState, so the repository's pending value reflects that
        // map alone, not the mirror.
        StateMapper pendingMapper = new StateMapper((byte) 2);
        pendingMapper.first = secondMap;
        appContainer.outbox = outbox;
        // The coordinator receives the API's putState as a reference to call, plus its own lock,
        // separate from the outbox lock.
        BinaryReference putState = new BinaryReference(2, api, PodcastApiClient.class, "putState",
                "putState(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 0);
        ContainerTask syncTask = new ContainerTask(appContainer, null, (byte) 5);
        SyncCoordinator syncCoordinator = new SyncCoordinator();
        syncCoordinator.primary = outbox;
        syncCoordinator.store = episodeDao;
        syncCoordinator.target = downloadStates;
        syncCoordinator.current = putState;
        syncCoordinator.pending = syncTask;
        syncCoordinator.resource = new AsyncLock();
        appContainer.syncCoordinator = syncCoordinator;
        // The WorkManager instance is fetched with this Application as context.
        appContainer.workManager = WorkManagerAccess.getInstance(this);
        DispatchTask refreshTask = new DispatchTask((byte) 1);
        refreshTask.first = appContainer;
        QueryFlow podcasts = podcastDao.observeAll();
        ContainerBinding downloadBinding = new ContainerBinding((byte) 0);
        downloadBinding.first = appContainer;
        SectionDefaults sectionDefaults = SectionDefaults.INSTANCE;
        MutableState sections = States.mutableOf(new ItemSnapshot(emptyList, emptyMap, emptyMap, emptyMap, emptyList));
        // A concurrent key set that several threads can add to and remove from without extra
        // locking.
        ConcurrentHashMap.KeySetView activeKeys = ConcurrentHashMap.newKeySet();
        // loading starts true and refreshing starts false before any data arrives.
        MutableState loading = States.mutableOf(Boolean.TRUE);
        Boolean no = Boolean.FALSE;
        MutableState refreshing = States.mutableOf(no);
        SetHolder seenItems = new SetHolder((byte) 3);
        seenItems.third = EmptySet.INSTANCE;
        SyncRepository repository = new SyncRepository(api, outbox, syncCoordinator, downloadStates, episodeDao, firstView, refreshTask,
                podcasts, downloadBinding, sectionDefaults, sections, activeKeys, loading, refreshing, seenItems);
        // The counter state starting at 0 is stored in the repository and combined with the
        // podcast query through SectionsMerge. distinct drops consecutive equal results, so
        // re-emitting the same merge result does not reach collectors.
        DataFlow combined = Coroutines.distinct(FlowCombiners.combine(podcasts, repository.counter = States.mutableOf(0), new SectionsMerge(repository, null)));
        // Run the combined flow on the IO dispatcher
        repository.combined = FlowKt.flowOn(combined, ioDispatcher);
        // updates is a flow built from an ItemBlock that holds this repository.
        repository.updates = Credentials.flow(new ItemBlock(repository, null, (byte) 28));
        repository.loadingState = loading;
        repository.refreshingState = refreshing;
        repository.downloadStatus = downloadStatus;
        repository.pending = pendingMapper;
        // Each named section is derived from the repository through its own SectionSelector tag:
        // "feeds", "continue", "new video" and "new audio".
        repository.feeds = repository.section("feeds", new SectionSelector((byte) 4));
        StateMapper sectionsMapper = new StateMapper((byte) 0);
        sectionsMapper.first = sections;
        Coroutines.distinct(sectionsMapper);
        repository.continueListening = repository.section("continue", new SectionSelector((byte) 5));
        repository.newVideo = repository.section("new video", new SectionSelector((byte) 6));
        repository.newAudio = repository.section("new audio", new SectionSelector((byte) 7));
        StateMapper latestMapper = new StateMapper((byte) 1);
        latestMapper.first = sections;
        // latest reads the sections state through latestMapper, and only distinct successive
        // values pass.
        repository.latest = Coroutines.distinct(latestMapper);
        appContainer.syncRepository = repository;
        PodcastSync podcastSync = new PodcastSync();
        // The same API client instance is later given to subscriptionSync.
        PodcastApiClient syncApi = podcastSync.api = api;
        podcastSync.podcastDao = podcastDao;
        WindowBatchLoader batchLoader = new WindowBatchLoader();
        batchLoader.fetcher = api;
        batchLoader.store = podcastDao;
        appContainer.batchLoader = batchLoader;
        ClientDefaults clientDefaults = ClientDefaults.INSTANCE;
        // Bundles the download client, the client defaults and the app as one source for the
        // runner.
        PairHolder downloadSource = new PairHolder((byte) 13, false);
        downloadSource.first = downloadClient;
        downloadSource.second = clientDefaults;
        downloadSource.third = this;
        EnqueueAction enqueueAction = new EnqueueAction(appContainer, null);
        DownloadCallback downloadCallback = new DownloadCallback((byte) 19);
        ContainerCall firstRunnerStep = new ContainerCall(appContainer, null, (byte) 4);
        ContainerCall secondRunnerStep = new ContainerCall(appContainer, null, (byte) 5);
        ContainerCall thirdRunnerStep = new ContainerCall(appContainer, null, (byte) 6);
        RunnerDefaults runnerDefaults = RunnerDefaults.INSTANCE;
        // The runner gets the podcast DAO, the download source, the enqueue action, three steps
        // that call back into the container, and a download callback.
        DownloadRunner2 downloadRunner = new DownloadRunner2(podcastDao, downloadSource, enqueueAction, runnerDefaults, firstRunnerStep, secondRunnerStep, thirdRunnerStep, downloadCallback);
        appContainer.downloadRunner2 = downloadRunner;
        // Connectivity state: online and unmetered network
        FeedUpdateState connectivity = new FeedUpdateState((byte) 11);
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        connectivity.first = connectivityManager;
        DataFlow onlineChanges = Coroutines.distinct(Credentials.callbackFlow(new ConnectivityWatch(connectivity, null, (byte) 0)));
        SharingStarted startMode = SharingStarted.Companion.getEagerly();
        // Eagerly starts collecting at once in appScope. The first value comes from the current
        // active network. For example, with no active network it starts false until the callback
        // flow emits.
        connectivity.second = Scopes.stateIn(onlineChanges, appScope, startMode, connectivityManager.getActiveNetwork() != null);
        DataFlow unmeteredChanges = Coroutines.distinct(Credentials.callbackFlow(new ConnectivityWatch(connectivity, null, (byte) 1)));
        // getActiveNetwork can be null. getNetworkCapabilities then returns null, and the null
        // check below makes the initial unmetered value false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Only this unmetered state, not the
        // online flag, is handed to the download worker.
        ReadonlyState unmetered = Scopes.stateIn(unmeteredChanges, appScope, startMode, networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
        connectivity.third = unmetered;
        appContainer.connectivity = connectivity;
        DispatchTask connectTask = new DispatchTask((byte) 2);
        connectTask.first = appContainer;
        PlayerController player = new PlayerController();
        player.context = this;
        player.repository = repository;
        player.appScope = appScope;
        player.connectTask = connectTask;
        // The player gets its own job on the main-thread dispatcher, separate from appScope, which
        // it receives as well.
        CompletableJob playerJob = NavTypeUtils.supervisorJob();
        ExecContext playerContext = Scopes.plus(playerJob, MainThread.dispatcher);
        player.mainScope = new ScopeHolder(playerContext);
        // The connection state starts null. The same object is exposed as connectionState.
        MutableState connection = player.connection = States.mutableOf(null);
        ValueWrapper controllerFactory = new ValueWrapper((byte) 12);
        controllerFactory.first = player;
        player.lazyController = new LazyValue(controllerFactory);
        player.connectionState = connection;
        PlayerEventListener playerListener = new PlayerEventListener();
        playerListener.player = player;
        player.listener = playerListener;
        appContainer.player = player;
        // Each cleanup input (root folders, playing item, playing file id) is a task holding the
        // container. It is evaluated when the worker calls it, not taken as a value now.
        DispatchTask firstCleanupTask = new DispatchTask((byte) 3);
        firstCleanupTask.first = appContainer;
        DispatchTask secondCleanupTask = new DispatchTask((byte) 4);
        secondCleanupTask.first = appContainer;
        DispatchTask thirdCleanupTask = new DispatchTask((byte) 5);
        thirdCleanupTask.first = appContainer;
        ContainerTask cleanupContainerTask = new ContainerTask(appContainer, null, (byte) 0);
        CleanupDefaults cleanupDefaults = CleanupDefaults.INSTANCE;
        CleanupWorker cleanupWorker = new CleanupWorker();
        cleanupWorker.ruleSet = repository;
        cleanupWorker.deleter = podcastDao;
        cleanupWorker.scanner = secondView;
        cleanupWorker.rootFolders = (Function0) firstCleanupTask;
        cleanupWorker.playingItem = (Function0) secondCleanupTask;
        cleanupWorker.playingFileId = (Function0) thirdCleanupTask;
        cleanupWorker.scope = appScope;
        cleanupWorker.finisher = cleanupContainerTask;
        cleanupWorker.timeLimit = cleanupDefaults;
        // The worker's job field is an AsyncLock instance.
        cleanupWorker.job = new AsyncLock();
        appContainer.cleanupWorker = cleanupWorker;
        // Where downloads are recorded, and the progress of a move to other storage (null
        // while none runs).
        DownloadStorage podcastStore = new DownloadStorage(podcastDao);
        appContainer.podcastStore = podcastStore;
        SubscriptionSync subscriptionSync = new SubscriptionSync();
        subscriptionSync.api = syncApi;
        subscriptionSync.podcastDao = podcastDao;
        appContainer.subscriptionSync = subscriptionSync;
        DownloadNotifier notifier = new DownloadNotifier();
        notifier.app = this;
        notifier.notificationManager = getSystemService(NotificationManager.class);
        appContainer.notifier = notifier;
        // The summary tracker gets the notifier's removeSummary as a reference, so it can remove
        // the summary without holding the notifier itself.
        NullaryReference removeSummary = new NullaryReference(0, notifier, DownloadNotifier.class, "removeSummary", "removeSummary()V", 0, (byte) 1);
        SummaryEpisodesStore summaryTracker = new SummaryEpisodesStore();
        summaryTracker.settingsStore = episodeDao;
        summaryTracker.downloadRepository = podcastDao;
        summaryTracker.syncRepository = repository;
        summaryTracker.summaryNotification = removeSummary;
        appContainer.summaryTracker = summaryTracker;
        // The flag starts false. The second and third fields point to one state object that starts
        // false, so a change through either field is seen by both.
        FeedUpdateState alarmState = new FeedUpdateState((byte) 28);
        alarmState.first = new AtomicBoolean(false);
        alarmState.third = alarmState.second = States.mutableOf(no);
        appContainer.runState = alarmState;
        FeedCheckScheduler feedCheckScheduler = new FeedCheckScheduler();
        feedCheckScheduler.app = this;
        feedCheckScheduler.state = alarmState;
        feedCheckScheduler.alarms = getSystemService(AlarmManager.class);
        appContainer.feedCheckScheduler = feedCheckScheduler;
        // Every worker source and call below holds the container and looks up its target through
        // it. Fields assigned later in onCreate can therefore be reached through them.
        ContainerTask firstWorkerTask = new ContainerTask(appContainer, null, (byte) 1);
        ContainerTask secondWorkerTask = new ContainerTask(appContainer, null, (byte) 2);
        ContainerTask thirdWorkerTask = new ContainerTask(appContainer, null, (byte) 3);
        ContainerTask fourthWorkerTask = new ContainerTask(appContainer, null, (byte) 4);
        ContainerCall firstWorkerCall = new ContainerCall(appContainer, null, (byte) 1);
        ContainerCall secondWorkerCall = new ContainerCall(appContainer, null, (byte) 2);
        ContainerLookup workerLookup = new ContainerLookup(appContainer, null);
        DispatchTask workerDispatch = new DispatchTask((byte) 6);
        workerDispatch.first = appContainer;
        ContainerCall thirdWorkerCall = new ContainerCall(appContainer, null, (byte) 3);
        ContainerCall fourthWorkerCall = new ContainerCall(appContainer, null, (byte) 0);
        WorkerDefaults workerDefaults = WorkerDefaults.INSTANCE;
        DownloadRunner downloadWorker = new DownloadRunner();
        downloadWorker.primarySource = firstWorkerTask;
        downloadWorker.secondarySource = secondWorkerTask;
        downloadWorker.retrySource = thirdWorkerTask;
        downloadWorker.cacheSource = fourthWorkerTask;
        downloadWorker.downloadScheduler = firstWorkerCall;
        downloadWorker.feedScheduler = secondWorkerCall;
        downloadWorker.networkMonitor = workerLookup;
        downloadWorker.downloader = downloadRunner;
        downloadWorker.statsRepository = secondView;
        // Only the unmetered state is passed here, as meteredFlow. Together with chargingChecker,
        // it is the network and power input the runner gets.
        downloadWorker.meteredFlow = unmetered;
        downloadWorker.chargingChecker = (Function0) workerDispatch;
        downloadWorker.downloadWorker = thirdWorkerCall;
        downloadWorker.resultWorker = fourthWorkerCall;
        downloadWorker.clock = workerDefaults;
        appContainer.downloadRunner = downloadWorker;
        ContainerCall networkCall = new ContainerCall(appContainer, null, (byte) 7);
        RouteBuilder networkMonitor = new RouteBuilder((byte) 4);
        networkMonitor.app = this;
        networkMonitor.onConnectionChange = networkCall;
        networkMonitor.connectivity = getSystemService(ConnectivityManager.class);
        // The power receiver is built with a reference back to this monitor.
        networkMonitor.powerReceiver = new Receiver(networkMonitor, (byte) 3);
        appContainer.networkMonitor = networkMonitor;
        ContainerBinding overrideBinding = new ContainerBinding((byte) 1);
        overrideBinding.first = appContainer;
        StateStore showOverrides = new StateStore(0);
        showOverrides.first = podcastDao;
        showOverrides.second = overrideBinding;
        DatabaseHandle databaseHandle = podcastDao.database;
        // Observing the "show_overrides" table ties that flow to writes on that table through the
        // podcast DAO's database handle.
        String[] tables = {"show_overrides"};
        RowQuery overrideQuery = new RowQuery((byte) 29);
        // Overrides combine the second settings view, the show_overrides query and all podcasts
        // through one merge step.
        showOverrides.third = FlowCombiners.combineThree(secondView, TableFlows.observe(databaseHandle, tables, overrideQuery), podcastDao.observeAll(), new MergeContinuation(4, null, (byte) 1));
        appContainer.showOverrides = showOverrides;
        // Log export pairs the app with the file logger built at the start.
        PairHolder logExport = new PairHolder((byte) 21, false);
        logExport.first = this;
        logExport.second = fileLogger;
        appContainer.logExport = logExport;
        // Publishing here is what lets every getContainer call below succeed.
        container = appContainer;
        Logger currentLogger = getContainer().logger;
        // Stores the container's logger in a global holder for code that does not hold the
        // container.
        LoggerHolder.logger = currentLogger;
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        ReportCoroutine crashHandler = new ReportCoroutine();
        crashHandler.delegate = defaultUncaughtExceptionHandler;
        // The new handler keeps the previous default handler as its delegate, and replaces it as
        // the default for every thread.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        DownloadWorker started = getContainer();
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the start
        // runner gets a steady reference time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ScopeHolder startScope = started.scope;
        Job startJob = Coroutines.launch(startScope, null, null, new StartRunner(started, elapsedRealtime, null), 3);
        // The second startup coroutine is handed the first one's job.
        Coroutines.launch(startScope, null, null, new StartRunner2(startJob, started, null, (byte) 2), 3);
        DownloadNotifier startNotifier = started.notifier;
        NotificationManager notificationManager = startNotifier.notificationManager;
        Context notifierContext = startNotifier.app;
        // Creating a channel that already
        // exists on a later start does not reset settings the user changed.
        String activeName = notifierContext.getString(R.string.downloads_channel_active);
        // IMPORTANCE_LOW shows notifications in this channel without sound.
        notificationManager.createNotificationChannel(new NotificationChannel("downloads_active", activeName, NotificationManager.IMPORTANCE_LOW));
        String doneName = notifierContext.getString(R.string.downloads_channel_done);
        NotificationChannel channel = new NotificationChannel("downloads_done", doneName, NotificationManager.IMPORTANCE_DEFAULT);
        // The done channel keeps default importance but has its sound cleared, so
        // finished-download notifications stay silent.
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
        // Three launchers, tagged 0, 1 and 2, start in the same container scope after the channels
        // exist.
        Coroutines.launch(startScope, null, null, new Launcher(started, null, (byte) 0), 3);
        Coroutines.launch(startScope, null, null, new Launcher(started, null, (byte) 1), 3);
        Coroutines.launch(startScope, null, null, new Launcher(started, null, (byte) 2), 3);
    }
}
