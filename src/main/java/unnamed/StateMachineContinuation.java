/*
 * Runs one of thirty lambda bodies chosen by the kind byte, each using the two captured objects
 * and the single argument passed to invokeSuspend. The bodies include view-model factories that
 * take CreationExtras, disposable-effect setups that return a handle, and draw and placement
 * blocks. Others write through an SQLiteConnection, react to a completion Throwable, collect regex
 * matches, search nodes or build a serial descriptor. captured1 and captured2 must hold the types
 * the chosen kind casts them to, or ClassCastException is thrown.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;
import biz.elvavo.kpodder.api.ServerConfig;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;

public final class StateMachineContinuation implements QueryRunner {
    /**
     * Cast per kind; kind 5, for example, expects a DownloadWorker here and an EpisodeRouteArgs in
     * captured2.
     */
    public Object captured1;
    public Object captured2;
    public final byte kind;

    public StateMachineContinuation(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            // The Throwable is not examined; the body always ends in state.b(receiver).
            case 0: {
                SettingsState state = (SettingsState) captured1;
                x23 receiver = (x23) captured2;
                Throwable e = (Throwable) result;
                state.b(receiver);
                return Unit.INSTANCE;
            }
            // Builds a cn1 from the owner, a kind-0 d9 wrapping config, a new plain Object and a
            // ti2 over an array of 16 WeakReference slots. The scope argument is not used.
            case 1: {
                dw1 owner = (dw1) captured1;
                g9 config = (g9) captured2;
                CompositionScope scope = (CompositionScope) result;
                d9 wrapper = new d9((byte) 0);
                wrapper.k = config;
                VarHandle.storeStoreFence();
                cn1 holder = new cn1();
                holder.a = owner;
                holder.b = wrapper;
                holder.c = new Object();
                WeakReference[] entries = new WeakReference[16];
                holder.d = new ti2(entries);
                VarHandle.storeStoreFence();
                return holder;
            }
            // The position provider is set before r() is called, and a kind-0 n9 is returned.
            case 2: {
                PopupLayout popup = (PopupLayout) captured1;
                PopupPositionProvider positionProvider = (PopupPositionProvider) captured2;
                DisposableEffectScope effectScope = (DisposableEffectScope) result;
                popup.setPositionProvider(positionProvider);
                popup.r();
                return new n9((byte) 0);
            }
            // Chains the result operation with other and passes the combined one to node.b0.
            case 3: {
                vu1 node = (vu1) captured1;
                ChainableOp other = (ChainableOp) captured2;
                node.b0(((ChainableOp) result).chain(other));
                return Unit.INSTANCE;
            }
            // Builds a TokenViewModel whose b is a bound reference to
            // PodcastApiClient.testConnection and whose state starts from the saved ServerConfig.
            // The extras argument must be non-null.
            case 4: {
                SavedServer store = (SavedServer) captured1;
                DownloadWorker worker = (DownloadWorker) captured2;
                ((CreationExtras) result).getClass();
                ServerConfig config = (ServerConfig) store.config.flow.getValue();
                PodcastApiClient podcastApiClient = worker.api;
                BinaryReference connectionTest = new BinaryReference(2, podcastApiClient, PodcastApiClient.class, "testConnection", "testConnection(Lbiz/elvavo/kpodder/api/ServerConfig;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 1);
                ContainerCall itemListener = new ContainerCall(worker, null, (byte) 8);
                String account = "";
                TokenViewModel viewModel = new TokenViewModel();
                viewModel.b = connectionTest;
                viewModel.c = itemListener;
                // A missing config or base URL gives an empty address, and a missing config or
                // token leaves account as "". With no saved config the initial state is
                // TokenState("", "", null, null).
                String address = config != null ? config.baseUrl : null;
                if (address == null) address = "";
                String configured = config != null ? config.token : null;
                if (configured != null) account = configured;
                MutableState state = States.mutableOf(new TokenState(address, account, null, null));
                viewModel.d = state;
                // d and e share one MutableState instance.
                viewModel.e = state;
                VarHandle.storeStoreFence();
                return viewModel;
            }
            case 5: {
                DownloadWorker worker = (DownloadWorker) captured1;
                EpisodeRouteArgs key = (EpisodeRouteArgs) captured2;
                ((CreationExtras) result).getClass();
                SyncRepository syncRepository = worker.syncRepository;
                PlayerController player = worker.player;
                String podcastId = key.feedId;
                String episodeId = key.episodeId;
                // Each of these four getClass calls throws NullPointerException on a null value
                // before the view model is built.
                syncRepository.getClass();
                player.getClass();
                podcastId.getClass();
                episodeId.getClass();
                EpisodePageViewModel viewModel = new EpisodePageViewModel();
                viewModel.b = syncRepository;
                viewModel.c = player;
                MutableState loading = States.mutableOf(Boolean.TRUE);
                viewModel.d = loading;
                // The section key joins a fixed prefix with the id; episode id "42" gives "episode
                // 42".
                String episodeKey = "episode " + episodeId;
                DeleteQuery deleteQuery = new DeleteQuery((byte) 0);
                deleteQuery.k = podcastId;
                deleteQuery.l = episodeId;
                // The query's fields must be visible before it is passed to section().
                VarHandle.storeStoreFence();
                // e combines the section, the loading flag and the repository's refreshing flow
                // through PlayerStateCombiner. It is started eagerly in the view-model scope with
                // PlayerStates.initial as its first value.
                viewModel.e = Scopes.stateIn(FlowCombiners.combineThree(syncRepository.section(episodeKey, deleteQuery), loading, syncRepository.getRefreshing(), new PlayerStateCombiner(4, null)),
                        ViewModelKt.getViewModelScope(viewModel), PageSharing.eagerly, PlayerStates.initial);
                CoroutineScope launchScope = ViewModelKt.getViewModelScope(viewModel);
                // Launched after e exists, in the same view-model scope.
                LoadEpisodeTask episodeTask = new LoadEpisodeTask(viewModel, episodeId, null, (byte) 8);
                Coroutines.launch(launchScope, null, null, episodeTask, 3);
                VarHandle.storeStoreFence();
                return viewModel;
            }
            // Builds the feed page view model from the repository, the showOverrides store and a
            // FeedRefresh action; loading starts TRUE and refreshing FALSE.
            case 6: {
                DownloadWorker worker = (DownloadWorker) captured1;
                String feedId = (String) captured2;
                ((CreationExtras) result).getClass();
                SyncRepository syncRepository = worker.syncRepository;
                StateStore cache = worker.showOverrides;
                FeedRefresh refreshAction = new FeedRefresh(worker, null, (byte) 7);
                syncRepository.getClass();
                cache.getClass();
                feedId.getClass();
                FeedPageViewModel viewModel = new FeedPageViewModel();
                viewModel.b = syncRepository;
                viewModel.c = cache;
                viewModel.d = refreshAction;
                viewModel.e = feedId;
                MutableState loading = States.mutableOf(Boolean.TRUE);
                viewModel.f = loading;
                MutableState refreshing = States.mutableOf(Boolean.FALSE);
                viewModel.g = refreshing;
                // With feed id "abc" the two section keys are "feed abc" and "episodes abc".
                String feedKey = "feed " + feedId;
                DaoQueryTask feedQuery = new DaoQueryTask((byte) 17);
                feedQuery.key = feedId;
                VarHandle.storeStoreFence();
                Flow feedFlow = syncRepository.section(feedKey, feedQuery);
                String episodesKey = "episodes " + feedId;
                DaoQueryTask episodesQuery = new DaoQueryTask((byte) 18);
                episodesQuery.key = feedId;
                VarHandle.storeStoreFence();
                Flow episodesFlow = syncRepository.section(episodesKey, episodesQuery);
                MutableStateFlow currentTimeFromDownload = syncRepository.getState();
                // Holds the repository state flow and the feed id. It goes through
                // Coroutines.distinct before joining the feed and episode flows in
                // FeedContentCombiner.
                FeedMetaFlow progressSelector = new FeedMetaFlow((byte) 7);
                progressSelector.library = currentTimeFromDownload;
                progressSelector.feedId = feedId;
                VarHandle.storeStoreFence();
                // Five inputs reach FeedStateCombiner: the combined feed content, loading, the
                // online flow, local and repository refreshing merged by RefreshingCombiner, and
                // cache.third.
                Flow combinedFlow = FlowCombiners.combineFive(FlowCombiners.combineThree(feedFlow, episodesFlow, Coroutines.distinct(progressSelector), FeedContentCombiner.INSTANCE), loading,
                        syncRepository.getOnline(), FlowCombiners.combine(refreshing, syncRepository.getRefreshing(), RefreshingCombiner.INSTANCE), cache.third, new FeedStateCombiner(null));
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                SharingStarted started = PageSharing.whileSubscribed(2);
                List emptyList = CollectionsKt.emptyList();
                FeedScrollState scrollState = new FeedScrollState();
                // Until the combined flow emits, h holds a FeedPageState with an empty list and a
                // fresh FeedScrollState.
                viewModel.h = Scopes.stateIn(combinedFlow, viewModelScope, started, new FeedPageState(null, emptyList, false, true, false, false, true, scrollState));
                // Both page-load coroutines receive the same nanoTime reading.
                long tick = System.nanoTime();
                Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new PageLoadCoroutine(viewModel, tick, null, (byte) 0), 3);
                Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new PageLoadCoroutine(viewModel, tick, null, (byte) 1), 3);
                VarHandle.storeStoreFence();
                return viewModel;
            }
            // Registers entry with the route builder when host.a exists, otherwise through
            // host.b's navigator, and returns a kind-2 gh handle holding host and entry.
            case 7: {
                om host = (om) captured1;
                i30 entry = (i30) captured2;
                DisposableEffectScope effectScope = (DisposableEffectScope) result;
                RouteBuilder builder = host.a;
                if (builder != null) {
                    RouteBuilder.h(builder, entry.b);
                } else {
                    yp2 navigator = host.b;
                    // With neither host.a nor host.b set, it logs "Unreachable" and returns null
                    // instead of a handle.
                    if (navigator == null) {
                        ErrorLog.k("Unreachable");
                        return null;
                    }
                    nm node = entry.a;
                    node.getClass();
                    up2 update = new up2(node, null);
                    // The registration starts with the node's b flag and is linked back to the
                    // node. It is added to node.a before being passed on with navigator.a().
                    boolean active = node.b;
                    tp2 registration = new tp2(update, active);
                    registration.f = node;
                    registration.g = true;
                    VarHandle.storeStoreFence();
                    node.a.add(registration);
                    RouteBuilder.h(navigator.a(), registration);
                }
                gh handle = new gh((byte) 2);
                handle.b = host;
                handle.c = entry;
                VarHandle.storeStoreFence();
                return handle;
            }
            // Places the placeable with the layer block of the given layout node.
            case 8: {
                LayoutPlaceable placeable = (LayoutPlaceable) captured1;
                GraphicsLayerNode layout = (GraphicsLayerNode) captured2;
                LayoutPlacementScope.placeWithLayer((LayoutPlacementScope) result, placeable, layout.layerBlock, 4);
                return Unit.INSTANCE;
            }
            // Draws background.a first and the brush second, so the brush rect paints over the
            // background rect.
            case 9: {
                BackgroundColor background = (BackgroundColor) captured1;
                BrushValue brush = (BrushValue) captured2;
                DrawingScope contentDrawScope = (DrawingScope) result;
                contentDrawScope.getClass();
                DrawingScope.drawRect(contentDrawScope, background.a, 0L, 0L, 3, 62);
                DrawingScope.drawRect(contentDrawScope, brush, 0L, 0L, 0.0f, null, 6, 62);
                return Unit.INSTANCE;
            }
            // a() runs on the scope before the outline path is drawn with style.
            case 10: {
                Path outline = (Path) captured1;
                wu3 style = (wu3) captured2;
                ContentDrawingScope drawScope = (ContentDrawingScope) result;
                drawScope.a();
                DrawingScope.drawPath(drawScope, outline, style, 0.0f, null, 60);
                return Unit.INSTANCE;
            }
            // Same as kind 10 but draws the path held in holder.h.
            case 11: {
                ks2 holder = (ks2) captured1;
                wu3 style = (wu3) captured2;
                ContentDrawingScope drawScope = (ContentDrawingScope) result;
                drawScope.a();
                DrawingScope.drawPath(drawScope, holder.h, style, 0.0f, null, 60);
                return Unit.INSTANCE;
            }
            // The Throwable is not examined; the listener is passed to j of the ti2 stored in
            // owner.b.
            case 12: {
                s3 owner = (s3) captured1;
                n70 listener = (n70) captured2;
                Throwable e = (Throwable) result;
                ((ti2) owner.b).j(listener);
                return Unit.INSTANCE;
            }
            // Draws a three-stop horizontal gradient, colours c, d, c at offsets 0.25, 0.5 and
            // 0.75, over the whole area and shifts it with the animated progress value.
            case 13: {
                TransitionAnimationState progress = (TransitionAnimationState) captured1;
                ThemeColors themeColors = (ThemeColors) captured2;
                DrawingScope contentDrawScope = (DrawingScope) result;
                contentDrawScope.getClass();
                // The high 32 bits of d() hold the width as float bits. travelRange is width * -2
                // * progress, and a null progress gives 0.
                float travelRange = Float.intBitsToFloat((int) (contentDrawScope.d() >> 32)) * -2.0F
                        * (progress != null ? ((Number) progress.m.getValue()).floatValue() : 0.0F);
                jt2[] stops = new jt2[3];
                stops[0] = new jt2(0.25F, c00.a(themeColors.c));
                stops[1] = new jt2(0.5F, c00.a(themeColors.d));
                stops[2] = new jt2(0.75F, c00.a(themeColors.c));
                // Packs the (x, 0) offsets of the gradient's start and end into longs
                long start = (long) Float.floatToRawIntBits(travelRange) << 32 | Float.floatToRawIntBits(0.0F) & 0xFFFFFFFFL;
                // The end x is 2 * width + travelRange, so the gradient always spans twice the
                // width. Width 100 and progress 0.5 give start x -100 and end x 100; progress 0
                // gives 0 to 200.
                long end = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (contentDrawScope.d() >> 32)) * 2.0F + travelRange)
                        << 32 | Float.floatToRawIntBits(0.0F) & 0xFFFFFFFFL;
                // Copies the stop colours and offsets into two lists in stop order for
                // LinearGradientValue.
                ArrayList colors = new ArrayList(3);
                for (int i = 0; i < 3; i++) {
                    colors.add(c00.a(((c00) stops[i].k).a));
                }
                ArrayList offsets = new ArrayList(3);
                for (int i = 0; i < 3; i++) {
                    offsets.add(Float.valueOf(((Number) stops[i].j).floatValue()));
                }
                DrawingScope.drawRect(contentDrawScope, new LinearGradientValue(colors, offsets, start, end, 1), 0L, 0L, 0.0f, null, 0, 126);
                return Unit.INSTANCE;
            }
            // a() always runs first; the brush rect is drawn only while state.s or state.t is
            // true.
            case 14: {
                cw1 state = (cw1) captured1;
                BrushValue brush = (BrushValue) captured2;
                ContentDrawingScope drawScope = (ContentDrawingScope) result;
                drawScope.a();
                if (((Boolean) state.s.getValue()).booleanValue() || ((Boolean) state.t.getValue()).booleanValue()) {
                    DrawingScope.drawRect(drawScope, brush, 0L, 0L, 0.0f, null, 0, 126);
                }
                return Unit.INSTANCE;
            }
            // Passes the connection and entity to dao.b.A.
            case 15: {
                yi0 dao = (yi0) captured1;
                wi0 entity = (wi0) captured2;
                SQLiteConnection statement = (SQLiteConnection) result;
                statement.getClass();
                dao.b.A(statement, entity);
                return Unit.INSTANCE;
            }
            // On an IOException, calls editor.h() while holding the cache's monitor, so it cannot
            // interleave with other code synchronized on the same cache.
            case 16: {
                DiskCache cache = (DiskCache) captured1;
                CacheEditor editor = (CacheEditor) captured2;
                IOException it = (IOException) result;
                it.getClass();
                synchronized (cache) {
                    editor.h();
                }
                return Unit.INSTANCE;
            }
            // Kinds 17 to 19 each pass the connection and their record to a different
            // DownloadRepository member (b, e, d) through y.
            case 17: {
                DownloadRepository downloadRepository = (DownloadRepository) captured1;
                DownloadedFile downloadedFile = (DownloadedFile) captured2;
                SQLiteConnection statement = (SQLiteConnection) result;
                statement.getClass();
                downloadRepository.b.y(statement, downloadedFile);
                return Unit.INSTANCE;
            }
            case 18: {
                DownloadRepository downloadRepository = (DownloadRepository) captured1;
                FailureRecord failureRecord = (FailureRecord) captured2;
                SQLiteConnection statement = (SQLiteConnection) result;
                statement.getClass();
                downloadRepository.e.y(statement, failureRecord);
                return Unit.INSTANCE;
            }
            case 19: {
                DownloadRepository downloadRepository = (DownloadRepository) captured1;
                pr3 record = (pr3) captured2;
                SQLiteConnection statement = (SQLiteConnection) result;
                statement.getClass();
                downloadRepository.d.y(statement, record);
                return Unit.INSTANCE;
            }
            // Sets visible to FALSE before forwarding the integer to runner, so the flag is
            // already cleared when runner runs.
            case 20: {
                QueryRunner runner = (QueryRunner) captured1;
                ri2 visible = (ri2) captured2;
                Integer value = (Integer) result;
                visible.setValue(Boolean.FALSE);
                runner.invokeSuspend(value);
                return Unit.INSTANCE;
            }
            // Same as kind 0, with a qo1 receiver.
            case 21: {
                SettingsState state = (SettingsState) captured1;
                qo1 receiver = (qo1) captured2;
                Throwable e = (Throwable) result;
                state.b(receiver);
                return Unit.INSTANCE;
            }
            // Calls removeCallbacks on dispatcher.l with the w6, whatever the Throwable.
            case 22: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) captured1;
                w6 receiver = (w6) captured2;
                Throwable e = (Throwable) result;
                dispatcher.l.removeCallbacks(receiver);
                return Unit.INSTANCE;
            }
            // Runs once per regex match. first keeps the start of the first match, set only while
            // it is -1, and last keeps the exclusive end of the latest match; each call returns an
            // empty string. Matches at 3..5 and 10..12 give first 3 and last 13.
            case 23: {
                IntRef first = (IntRef) captured1;
                IntRef last = (IntRef) captured2;
                MatchResult line = (MatchResult) result;
                int startIndex = first.j;
                if (startIndex == -1) {
                    first.j = line.getRange().getFirst();
                }
                last.j = line.getRange().getLast() + 1;
                return "";
            }
            case 24: {
                xd1 target = (xd1) captured1;
                ResultHolder holder = (ResultHolder) captured2;
                bc4 node = (bc4) result;
                node.getClass();
                // A node that is not a qd1 compares as null, so with a null target the search
                // stops and stores null.
                qd1 match = node instanceof qd1 ? (qd1) node : null;
                // Stops the traversal once the matching node is found
                boolean keepSearching = true;
                if ((match != null ? match.y : null) == target) {
                    holder.value = match;
                    keepSearching = false;
                }
                return keepSearching;
            }
            case 25: {
                qd1 node = (qd1) captured1;
                LayoutPlaceable placeable = (LayoutPlaceable) captured2;
                LayoutPlacementScope placementScope = (LayoutPlacementScope) result;
                placementScope.getClass();
                // The layered placement is used only when both lists are non-empty; otherwise the
                // placeable goes at (0, 0).
                if (!node.y.c.isEmpty() && !node.x.j.isEmpty()) {
                    LayoutPlacementScope.placeWithLayer(placementScope, placeable, null, 12);
                } else {
                    LayoutPlacementScope.place(placementScope, placeable, 0, 0);
                }
                return Unit.INSTANCE;
            }
            // Forwards entry and the integer argument to owner.f.j.
            case 26: {
                qe1 owner = (qe1) captured1;
                FeedSummary entry = (FeedSummary) captured2;
                Integer num = (Integer) result;
                owner.f.j(entry, num);
                return Unit.INSTANCE;
            }
            // Registers the animatable with controller.a, sets controller.b to TRUE and returns a
            // kind-4 gh handle holding both.
            case 27: {
                InfiniteTransition controller = (InfiniteTransition) captured1;
                TransitionAnimationState animatable = (TransitionAnimationState) captured2;
                DisposableEffectScope effectScope = (DisposableEffectScope) result;
                controller.a.b(animatable);
                controller.b.setValue(Boolean.TRUE);
                gh handle = new gh((byte) 4);
                handle.b = controller;
                handle.c = animatable;
                VarHandle.storeStoreFence();
                return handle;
            }
            // tt2.B picks header placeables from the list using layoutInfo.a; a null result places
            // nothing.
            case 28: {
                List listOfHeaders = (List) captured1;
                ListLayoutInfo layoutInfo = (ListLayoutInfo) captured2;
                LayoutPlacementScope placementScope = (LayoutPlacementScope) result;
                ArrayList headers = tt2.B(listOfHeaders, layoutInfo.a);
                if (headers != null) {
                    int size = headers.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = headers.get(i);
                        jt2 pair = (jt2) obj;
                        LayoutPlaceable placeable = (LayoutPlaceable) pair.j;
                        Lambda0 offsetProvider = (Lambda0) pair.k;
                        // Each pair's second value is an optional offset provider; without one the
                        // header is placed at offset 0.
                        long offset = offsetProvider != null ? ((fo1) offsetProvider.a()).a : 0L;
                        LayoutPlacementScope.place(placementScope, placeable, offset);
                    }
                }
                return Unit.INSTANCE;
            }
            // Builds a descriptor with two elements, "key" then "value", taken from the two
            // serializers in that order.
            default: {
                ValueSerializer keySerializer = (ValueSerializer) captured1;
                ValueSerializer valueSerializer = (ValueSerializer) captured2;
                DescriptorBuilder builder = (DescriptorBuilder) result;
                builder.getClass();
                DescriptorBuilder.element(builder, "key", keySerializer.serialDescriptor());
                DescriptorBuilder.element(builder, "value", valueSerializer.serialDescriptor());
                return Unit.INSTANCE;
            }
        }
    }
}
