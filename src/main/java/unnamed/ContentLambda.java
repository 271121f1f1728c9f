/*
 * Dispatches one three-argument call to one of eleven branches chosen by kind: kinds 0 to 9 each
 * have their own case, and every other kind takes the default case. Each branch casts the captured
 * first to fourth values and the receiver to the types it needs. Branches 0 to 9 ask composer.N
 * whether to do their work and otherwise only call composer.Q(); the default branch has no such
 * check. Objects handed to child calls are kept between calls through composer.K() and
 * composer.e0, and are rebuilt only when K() returns the shared empty value or one of the h, f or
 * g checks on their inputs returns true. Each nested container is opened by Y(), then
 * k(nodeFactory) or h0() depending on composer.S, then the eb3.r setters, and is closed by
 * p(true); each conditional block opens with V(key) and is closed by p(false).
 */
package unnamed;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.input.OffsetMapping;
import biz.elvavo.kpodder.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * One Lambda3 implementation whose behaviour is picked by kind; first to fourth hold the captured
 * values, and each kind casts them to its own types, so a kind paired with the wrong values fails
 * with ClassCastException. Kinds 0 to 9 return Unit.INSTANCE, and every other kind returns a we2.
 */
public final class ContentLambda implements Lambda3 {
    /**
     * Fixed at construction and final, so one instance always runs the same branch of h.
     */
    public final byte kind;
    /**
     * The constructor leaves first to fourth null, so the creator must assign them before h runs.
     * Several kinds dereference them directly: kind 0 calls length() on first, kind 1 invokes
     * first, and kind 2 iterates first's episodes. A missing value there fails with
     * NullPointerException.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Sets only the kind; the captured slots are filled in afterwards by whoever builds the
     * instance.
     */
    public ContentLambda(byte kind) {
        this.kind = kind;
    }

    /**
     * receiver is the lambda's own argument: a Lambda2 for kind 0, a ContextMenuColors for kind 1,
     * a u00 scope for kinds 2 to 9 and a we2 for the default. composerArg must be a p91 and
     * changedArg a boxed Integer of flag bits; any other type throws ClassCastException at the
     * casts below.
     */
    @Override
    public final Object h(Object receiver, Object composerArg, Object changedArg) {
        // Stays null unless kind 5 finds a non-null selection, so drawTopBar receives null in
        // every other situation.
        FeedItem episode = null;
        // Passed to composer.k whenever composer.S is true while a container is being opened.
        pt1 nodeFactory = vu1.b0;
        // Starting modifier that the branches extend with at3, hp1 and am3 calls. The default
        // branch replaces it only when all of its conditions hold and returns it otherwise.
        we2 modifier = te2.b;
        // Compared by identity against each composer.K() result; a match makes the branch build a
        // new object and store it with composer.e0.
        oh empty = d40.a;
        var unit = Unit.INSTANCE;
        p91 composer = (p91) composerArg;
        // Kept as a local that kinds 0, 1 and 3 may add bits to before they pass it on.
        int changed = ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0: {
                String text = (String) this.first;
                String placeholder = (String) this.second;
                k84 textStyle = (k84) this.third;
                ot1 colors = (ot1) this.fourth;
                Lambda2 content = (Lambda2) receiver;
                content.getClass();
                // When neither the 2 nor the 4 bit is set, one of them is filled in from
                // composer.h(content): 4 if it returns true, 2 if it returns false. For example,
                // changed = 16 becomes 20 or 18.
                if ((changed & 6) == 0) {
                    changed |= composer.h(content) ? 4 : 2;
                }
                // The second argument is false only when changed & 19 equals 18, which means the 2
                // and 16 bits are set and the 1 bit is clear. Traced: changed = 18 gives 18, so
                // false is passed; changed = 20 gives 16, so true is passed.
                if (composer.N(changed & 1, (changed & 19) != 18)) {
                    we2 padded = hp1.Z(modifier, 14.0f, 8.0f);
                    m52 measurePolicy = uq.c(v63.n, false);
                    // The hash comes from composer.T before the node is opened, and is stored
                    // through v63.G after the measure policy and locals.
                    int hash = Long.hashCode(composer.T);
                    uv2 locals = composer.l();
                    we2 materialized = kd0.e0(composer, padded);
                    x30.b.getClass();
                    // Opens the box node; every eb3.r call after this applies to it, until the
                    // closing p(true).
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    eb3.r(v63.F, composer, measurePolicy);
                    eb3.r(v63.E, composer, locals);
                    Integer boxedHash = hash;
                    eb3.r(v63.G, composer, boxedHash);
                    eb3.q(composer);
                    eb3.r(v63.D, composer, materialized);
                    // Show the placeholder only while the text is empty
                    if (text.length() == 0 && placeholder != null) {
                        // Each branch calls V with its own key so the two paths stay distinct, and
                        // the single p(false) after the if/else closes whichever was opened.
                        composer.V(-1620614081);
                        // The placeholder reuses textStyle with only its color changed, to
                        // c00.c(0.5f, colors.e).
                        n74.b(placeholder, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, k84.a(textStyle, c00.c(0.5f, colors.e), 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 131070);
                    } else {
                        composer.V(1300647923);
                    }
                    composer.p(false);
                    // The content lambda runs inside the box after the placeholder, so it is
                    // emitted as a later child. changed & 14 passes on only the 2, 4 and 8 bits.
                    content.j(composer, changed & 14);
                    // Closes the box opened by Y(); the content call above must come before this.
                    composer.p(true);
                } else {
                    // Reached when composer.N returned false; nothing is emitted for this call.
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                Lambda2 labelContent = (Lambda2) this.first;
                ContextMenuScope menuScope = (ContextMenuScope) this.second;
                Lambda3 itemContent = (Lambda3) this.third;
                Lambda0 action = (Lambda0) this.fourth;
                // The receiver is the item scope that the content below receives. The 2/4 bits of
                // changed are derived from composer.f on it, not from composer.h as in kind 0.
                ContextMenuColors itemScope = (ContextMenuColors) receiver;
                if ((changed & 6) == 0) {
                    changed |= composer.f(itemScope) ? 4 : 2;
                }
                if (composer.N(changed & 1, (changed & 19) != 18)) {
                    // The label lambda is called with 0 flags, and its result must be a String or
                    // the cast fails.
                    String label = (String) labelContent.j(composer, 0);
                    // A true result from sz3.L(label) leads to vm1.c with the blank-label message
                    // before the item is built.
                    if (sz3.L(label)) {
                        vm1.c("Label must not be blank");
                    }
                    menuScope.getClass();
                    // Shifting changed left by 9 and masking with 7168 moves its 2, 4 and 8 bits
                    // into the 1024, 2048 and 4096 positions. For example, changed = 4 becomes
                    // 2048, and changed = 6 becomes 3072.
                    hc1.e.c(label, Boolean.TRUE, itemScope, itemContent, action, composer, (changed << 9) & 7168);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 2: {
                EpisodeGroup group = (EpisodeGroup) this.first;
                EpisodeRowOptions rowOptions = (EpisodeRowOptions) this.second;
                EpisodeCallbacks callbacks = (EpisodeCallbacks) this.third;
                EpisodeListViewModel viewModel = (EpisodeListViewModel) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                // Unlike kinds 0, 1 and 3, the receiver's bits are not computed here. The check is
                // false only when changed & 17 equals 16: changed = 16 skips, while 17 emits.
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    int index = 0;
                    for (Object item : group.episodes) {
                        int nextIndex = index + 1;
                        // The index goes negative only after int overflow past Integer.MAX_VALUE
                        // items. Then hp1.h0() is called, and throw null raises
                        // NullPointerException if that call returns.
                        if (index < 0) {
                            hp1.h0();
                            throw null;
                        }
                        FeedItem feedItem = (FeedItem) item;
                        // Divider between consecutive episodes
                        if (index > 0) {
                            // No divider is emitted before the first episode (index 0), so n
                            // episodes get n - 1 dividers.
                            composer.V(-60126891);
                            u52.f(null, 1.0f, r84.b(composer).d, composer, 48);
                        } else {
                            composer.V(-60071153);
                        }
                        composer.p(false);
                        // The click handler is taken as-is from callbacks on every iteration and
                        // is not cached.
                        Lambda1 onEpisodeClick = (Lambda1) callbacks.onEpisodeClick;
                        boolean viewModelChanged = composer.h(viewModel);
                        // Each iteration makes its own K() call, so every episode has its own
                        // cached toggleSeen reference. The reference is rebuilt when
                        // composer.h(viewModel) returns true or the slot returns empty.
                        Object toggleSeen = composer.K();
                        if (viewModelChanged || toggleSeen == empty) {
                            toggleSeen = new RequestSender(1, viewModel, EpisodeListViewModel.class, "toggleSeen", "toggleSeen(Lunnamed/FeedItem;)Lkotlinx/coroutines/Job;", 0, (byte) 5);
                            composer.e0(toggleSeen);
                        }
                        Lambda1 onToggleSeen = (Lambda1) toggleSeen;
                        y93 defaults = EpisodeRowOptions.defaults;
                        // Each row gets its FeedItem, the shared rowOptions, the click handler and
                        // that row's toggleSeen reference.
                        EpisodeRowKt.episodeRow(feedItem, rowOptions, onEpisodeClick, onToggleSeen, composer, 64);
                        index = nextIndex;
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 3: {
                Lambda0 onLogoClick = (Lambda0) this.first;
                HeaderState headerState = (HeaderState) this.second;
                Lambda0 onDownloadsClick = (Lambda0) this.third;
                Lambda0 onSettingsClick = (Lambda0) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                // Same bit derivation as kind 0, but composer.f is applied to the scope: 4 if it
                // returns true, 2 if false.
                if ((changed & 6) == 0) {
                    changed |= composer.f(scope) ? 4 : 2;
                }
                if (composer.N(changed & 1, (changed & 19) != 18)) {
                    we2 weighted = u00.a(scope);
                    vo verticalAlignment = v63.u;
                    // The outer row uses 4.0f spacing with verticalAlignment. The same alignment
                    // is reused for the inner row so that both rows line up the same way.
                    bf3 rowPolicy = af3.a(new qh(4.0f, true, new ErrorLog((byte) 7)), verticalAlignment, composer, 54);
                    int hash = Long.hashCode(composer.T);
                    uv2 locals = composer.l();
                    we2 materialized = kd0.e0(composer, weighted);
                    x30.b.getClass();
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    qb setMeasurePolicy = v63.F;
                    eb3.r(setMeasurePolicy, composer, rowPolicy);
                    qb setLocals = v63.E;
                    eb3.r(setLocals, composer, locals);
                    Integer boxedHash = hash;
                    qb setHash = v63.G;
                    eb3.r(setHash, composer, boxedHash);
                    eb3.q(composer);
                    qb setModifier = v63.D;
                    eb3.r(setModifier, composer, materialized);
                    we2 logoArea = at3.e(modifier, 44.0f, 0.0f, 2);
                    // The interaction source is created only when the slot is empty, with no input
                    // check. It therefore lives for as long as this slot does, and is never
                    // rebuilt because of onLogoClick.
                    Object interactionSource = composer.K();
                    if (interactionSource == empty) {
                        interactionSource = vs.b();
                        composer.e0(interactionSource);
                    }
                    // The click area is the 44.0f logoArea wrapped by um.h together with
                    // onLogoClick. It becomes the modifier of the inner row, so both the logo and
                    // the title respond to it.
                    we2 clickable = um.h(logoArea, (rh2) interactionSource, null, false, xd3.a(0), onLogoClick, 12);
                    // The inner row uses 8.0f spacing and is emitted as a child of the outer row.
                    bf3 innerPolicy = af3.a(new qh(8.0f, true, new ErrorLog((byte) 7)), verticalAlignment, composer, 54);
                    int innerHash = Long.hashCode(composer.T);
                    uv2 innerLocals = composer.l();
                    we2 innerMaterialized = kd0.e0(composer, clickable);
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    eb3.r(setMeasurePolicy, composer, innerPolicy);
                    eb3.r(setLocals, composer, innerLocals);
                    // For nested nodes, s23.t takes innerHash and setHash in place of the separate
                    // boxing and eb3.q steps used for the outer node.
                    s23.t(innerHash, composer, setHash, composer);
                    eb3.r(setModifier, composer, innerMaterialized);
                    // The logo is sized 26.0f and comes before the title text inside the inner
                    // row.
                    CommonUiKt.appLogo(at3.g(modifier, 26.0f), composer, 6);
                    n74.b("kPodder", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyleDefaults.withTightSpacing(TextStyleDefaults.bodyLarge), composer, 6, 0, 131070);
                    // Closes the inner row, so the actions, the weighted element and the status
                    // below become children of the outer row.
                    composer.p(true);
                    // Read once and tested three times, so all three conditional blocks agree
                    // within one call.
                    boolean expanded = headerState.expanded;
                    if (expanded) {
                        // The downloads action comes before the settings action, which keeps their
                        // order in the row fixed when expanded.
                        composer.V(116980496);
                        HeaderKt.headerAction(AppIcons.downloads.getValue(), nd3.k(R.string.settings_downloads_pending, composer), onDownloadsClick, composer, 0);
                    } else {
                        composer.V(-668474857);
                    }
                    composer.p(false);
                    if (expanded) {
                        composer.V(116984954);
                        HeaderKt.headerAction(AppIcons.settings.getValue(), nd3.k(R.string.app_settings, composer), onSettingsClick, composer, 0);
                    } else {
                        composer.V(-668357801);
                    }
                    composer.p(false);
                    // The weight-1.0f element is emitted whether or not expanded is set, and sits
                    // between the actions and the status.
                    ff3.a(composer, new WeightModifier(1.0f, true));
                    if (expanded) {
                        composer.V(116990076);
                        HeaderKt.headerStatus(headerState, composer, 0);
                    } else {
                        composer.V(-668258601);
                    }
                    composer.p(false);
                    // Closes the outer row opened at the start of this case.
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 4: {
                HomeViewModel viewModel = (HomeViewModel) this.first;
                RouteBuilder routes = (RouteBuilder) this.second;
                // Both states are stored as ri2 and read with getValue() each time they are
                // needed, so every read returns the value current at that point.
                fx3 settingsState = (ri2) this.third;
                fx3 homeState = (ri2) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    // The panel is emitted only while SettingsState.visible is true. It receives a
                    // second getValue() read of the same state, together with the current
                    // HomeState, routes and viewModel.
                    if (((SettingsState) settingsState.getValue()).visible) {
                        composer.V(-740943062);
                        FlowUtils.settingsPanel(512, routes, composer, (SettingsState) settingsState.getValue(), (HomeState) homeState.getValue(), viewModel);
                    } else {
                        composer.V(-1494360000);
                    }
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 5: {
                FeedItem feedItem = (FeedItem) this.first;
                EpisodeCallbacks callbacks = (EpisodeCallbacks) this.second;
                EpisodeScreenModel screenModel = (EpisodeScreenModel) this.third;
                EpisodeSelection selection = (EpisodeSelection) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    WeakHashMap insetsHolders = km4.w;
                    // Spacers come first: one derived from de3.f(composer).f through sn4.K, then a
                    // fixed 72.0f one. Both come before the top bar.
                    ff3.a(composer, sn4.K(de3.f(composer).f));
                    ff3.a(composer, at3.c(modifier, 72.0f));
                    // The episode is only shown while a selection exists
                    if (selection != null) {
                        episode = feedItem;
                    }
                    Lambda0 onClose = (Lambda0) callbacks.onClose;
                    // The | operator, not ||, makes both composer.h and composer.f run on every
                    // pass. The action object is rebuilt when either returns true or the slot
                    // returns empty.
                    boolean invalid = composer.h(screenModel) | composer.f(callbacks);
                    Object onAction = composer.K();
                    if (invalid || onAction == empty) {
                        InsertQuery lambda = new InsertQuery((byte) 8);
                        onAction = lambda;
                        lambda.first = screenModel;
                        lambda.second = callbacks;
                        // Keeps the writes to first and second from being reordered after the
                        // stores that follow, such as the one inside composer.e0 that hands the
                        // object out.
                        VarHandle.storeStoreFence();
                        composer.e0(onAction);
                    }
                    // episode is the feed item only when a selection exists, and null otherwise.
                    PlayerUiKt.drawTopBar(episode, onClose, (Lambda1) onAction, composer, 0);
                    // An 8.0f spacer follows the top bar.
                    ff3.a(composer, at3.c(modifier, 8.0f));
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 6: {
                Lambda0 onBack = (Lambda0) this.first;
                CleanupViewModel viewModel = (CleanupViewModel) this.second;
                ri2 settingsState = (ri2) this.third;
                SettingsNavigator navigator = (SettingsNavigator) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    WeakHashMap insetsHolders = km4.w;
                    ff3.a(composer, sn4.K(de3.f(composer).f));
                    ff3.a(composer, at3.c(modifier, 72.0f));
                    // The outer box spans the full width with v63.l alignment, and holds a column
                    // below it.
                    we2 fillWidth = at3.b(modifier, 1.0f);
                    m52 boxPolicy = uq.c(v63.l, false);
                    int hash = Long.hashCode(composer.T);
                    uv2 locals = composer.l();
                    we2 materialized = kd0.e0(composer, fillWidth);
                    x30.b.getClass();
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    qb setMeasurePolicy = v63.F;
                    eb3.r(setMeasurePolicy, composer, boxPolicy);
                    qb setLocals = v63.E;
                    eb3.r(setLocals, composer, locals);
                    Integer boxedHash = hash;
                    qb setHash = v63.G;
                    eb3.r(setHash, composer, boxedHash);
                    eb3.q(composer);
                    qb setModifier = v63.D;
                    eb3.r(setModifier, composer, materialized);
                    // The column is capped at 672.0f and fills the width, with 24.0f spacing
                    // between sections.
                    we2 columnModifier = at3.b(at3.k(modifier, 672.0f), 1.0f);
                    t00 columnPolicy = r00.a(new qh(24.0f, true, new ErrorLog((byte) 7)), v63.w, composer, 6);
                    int columnHash = Long.hashCode(composer.T);
                    uv2 columnLocals = composer.l();
                    we2 columnMaterialized = kd0.e0(composer, columnModifier);
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    eb3.r(setMeasurePolicy, composer, columnPolicy);
                    eb3.r(setLocals, composer, columnLocals);
                    s23.t(columnHash, composer, setHash, composer);
                    eb3.r(setModifier, composer, columnMaterialized);
                    String title = nd3.k(R.string.app_settings, composer);
                    // The semantics lambda is created once, when the slot is empty, with no input
                    // check. am3.a then applies it with false to the title.
                    Object semantics = composer.K();
                    if (semantics == empty) {
                        semantics = new SemanticsLambda((byte) 21);
                        composer.e0(semantics);
                    }
                    n74.b(title, am3.a(modifier, false, (Lambda1) semantics), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyleDefaults.withTightSpacing(TextStyleDefaults.headlineSmall), composer, 0, 0, 131068);
                    EmptyStateData settings = (EmptyStateData) settingsState.getValue();
                    int stability = EmptyStateData.stability;
                    StringUtils.generalSettings(settings, onBack, composer, 0);
                    // Unlike the cached callbacks, this lambda is built anew on every pass and
                    // wrapped by hk.j0 under a fixed key. It captures only settingsState.
                    StateLambda batteryContent = new StateLambda((byte) 3);
                    batteryContent.first = settingsState;
                    VarHandle.storeStoreFence();
                    StringUtils.settingsSection(R.string.settings_battery_title, hk.j0(496212878, batteryContent, composer), composer, 48);
                    StringUtils.playbackSettings((EmptyStateData) settingsState.getValue(), viewModel, composer, 64);
                    EmptyStateData downloadState = (EmptyStateData) settingsState.getValue();
                    // The manage callback depends on settingsState, checked with f, and navigator,
                    // checked with h. It is rebuilt if either returns true.
                    boolean invalid = composer.f(settingsState) | composer.h(navigator);
                    Object onManage = composer.K();
                    if (invalid || onManage == empty) {
                        ClickLambda lambda = new ClickLambda((byte) 15);
                        onManage = lambda;
                        lambda.first = navigator;
                        lambda.second = settingsState;
                        VarHandle.storeStoreFence();
                        composer.e0(onManage);
                    }
                    // Every section reads settingsState.getValue() again instead of sharing one
                    // read, so each sees the value current at its own call.
                    StringUtils.downloadSettings(downloadState, viewModel, (Lambda0) onManage, composer, 64);
                    StringUtils.storageSettings((EmptyStateData) settingsState.getValue(), viewModel, composer, 64);
                    StringUtils.queueSettings((EmptyStateData) settingsState.getValue(), viewModel, composer, 64);
                    StringUtils.syncSettings((EmptyStateData) settingsState.getValue(), viewModel, composer, 64);
                    StringUtils.aboutSettings((EmptyStateData) settingsState.getValue(), viewModel, composer, 64);
                    // The first p(true) closes the column and the second closes the box, in
                    // reverse order of opening.
                    composer.p(true);
                    composer.p(true);
                    // Trailing spacers mirror the top ones: a fixed 24.0f one, then one derived
                    // from de3.f(composer).e through sn4.J.
                    ff3.a(composer, at3.c(modifier, 24.0f));
                    ff3.a(composer, sn4.J(de3.f(composer).e));
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 7: {
                CleanupSettings settings = (CleanupSettings) this.first;
                CleanupViewModel viewModel = (CleanupViewModel) this.second;
                Lambda0 onAutoChanged = (Lambda0) this.third;
                EmptyStateData state = (EmptyStateData) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    String autoLabel = nd3.k(R.string.settings_downloads_auto, composer);
                    boolean autoDownload = settings.autoDownload;
                    String autoHint = nd3.k(R.string.settings_downloads_autoHint, composer);
                    // The auto-download callback depends on both viewModel and onAutoChanged. The
                    // later switch callbacks depend on viewModel alone.
                    boolean autoInvalid = composer.h(viewModel) | composer.f(onAutoChanged);
                    Object onAuto = composer.K();
                    if (autoInvalid || onAuto == empty) {
                        InsertQuery lambda = new InsertQuery((byte) 19);
                        onAuto = lambda;
                        lambda.first = viewModel;
                        lambda.second = onAutoChanged;
                        VarHandle.storeStoreFence();
                        composer.e0(onAuto);
                    }
                    StringUtils.switchRow(autoLabel, autoDownload, autoHint, (Lambda1) onAuto, composer, 0, 0);
                    StringUtils.rowDivider(0, composer);
                    String chargingLabel = nd3.k(R.string.settings_downloads_onlyCharging, composer);
                    boolean onlyCharging = settings.onlyCharging;
                    String chargingHint = nd3.k(R.string.settings_downloads_onlyChargingHint, composer);
                    boolean chargingInvalid = composer.h(viewModel);
                    Object onCharging = composer.K();
                    if (chargingInvalid || onCharging == empty) {
                        // Each switch gets its own CleanupCallback kind (10, 0, 1, 2 in order),
                        // each capturing only viewModel. The kind, not the captured value, tells
                        // them apart.
                        CleanupCallback callback = new CleanupCallback((byte) 10);
                        onCharging = callback;
                        callback.first = viewModel;
                        VarHandle.storeStoreFence();
                        composer.e0(onCharging);
                    }
                    StringUtils.switchRow(chargingLabel, onlyCharging, chargingHint, (Lambda1) onCharging, composer, 0, 0);
                    // A rowDivider follows every row, including the last one before the info text.
                    StringUtils.rowDivider(0, composer);
                    String mobileLabel = nd3.k(R.string.settings_downloads_mobileData, composer);
                    boolean mobileData = settings.mobileData;
                    String mobileHint = nd3.k(R.string.settings_downloads_mobileDataHint, composer);
                    boolean mobileInvalid = composer.h(viewModel);
                    Object onMobile = composer.K();
                    if (mobileInvalid || onMobile == empty) {
                        CleanupCallback callback = new CleanupCallback((byte) 0);
                        onMobile = callback;
                        callback.first = viewModel;
                        VarHandle.storeStoreFence();
                        composer.e0(onMobile);
                    }
                    StringUtils.switchRow(mobileLabel, mobileData, mobileHint, (Lambda1) onMobile, composer, 0, 0);
                    StringUtils.rowDivider(0, composer);
                    String allLabel = nd3.k(R.string.downloads_all, composer);
                    String perShowLabel = nd3.k(R.string.settings_downloads_perShow, composer);
                    Integer perShow = settings.perShow;
                    ArrayList options = CleanupSettings.perShowOptions;
                    // Built fresh on every pass, not cached through K(). It captures allLabel so
                    // that choiceRow can label its options.
                    LabelLambda optionLabel = new LabelLambda((byte) 3);
                    optionLabel.first = allLabel;
                    VarHandle.storeStoreFence();
                    boolean perShowInvalid = composer.h(viewModel);
                    Object onPerShow = composer.K();
                    if (perShowInvalid || onPerShow == empty) {
                        CleanupCallback callback = new CleanupCallback((byte) 1);
                        onPerShow = callback;
                        callback.first = viewModel;
                        VarHandle.storeStoreFence();
                        composer.e0(onPerShow);
                    }
                    // choiceRow receives the current perShow value and the shared
                    // CleanupSettings.perShowOptions list.
                    StringUtils.choiceRow(perShowLabel, perShow, options, optionLabel, (Lambda1) onPerShow, composer, 0);
                    StringUtils.rowDivider(0, composer);
                    String continueLabel = nd3.k(R.string.settings_downloads_continue, composer);
                    boolean continueDownloads = settings.continueDownloads;
                    String continueHint = nd3.k(R.string.settings_downloads_continueHint, composer);
                    boolean continueInvalid = composer.h(viewModel);
                    Object onContinue = composer.K();
                    if (continueInvalid || onContinue == empty) {
                        CleanupCallback callback = new CleanupCallback((byte) 2);
                        onContinue = callback;
                        callback.first = viewModel;
                        VarHandle.storeStoreFence();
                        composer.e0(onContinue);
                    }
                    StringUtils.switchRow(continueLabel, continueDownloads, continueHint, (Lambda1) onContinue, composer, 0, 0);
                    StringUtils.rowDivider(0, composer);
                    // The info text shows state.downloadInfo.totalSize after
                    // StringUtils.formatValue formats it, passing true and flag 48.
                    kf3 totalSize = state.downloadInfo.totalSize;
                    StringUtils.infoText(StringUtils.formatValue(totalSize, composer), true, composer, 48);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 8: {
                // The captured values are read out of slot order; each slot keeps its own meaning
                // no matter the order of reading.
                TokenViewModel viewModel = (TokenViewModel) this.third;
                String label = (String) this.first;
                fx3 tokenState = (ri2) this.fourth;
                String description = (String) this.second;
                u00 scope = (u00) receiver;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    // The token is read from tokenState on every pass and passed to the field as
                    // its current text.
                    String token = ((TokenState) tokenState.getValue()).token;
                    boolean viewModelChanged = composer.h(viewModel);
                    Object onTokenRef = composer.K();
                    // The onToken reference is bound to the current viewModel and rebuilt whenever
                    // composer.h(viewModel) returns true.
                    if (viewModelChanged || onTokenRef == empty) {
                        onTokenRef = new RequestSender(1, viewModel, TokenViewModel.class, "onToken", "onToken(Ljava/lang/String;)V", 0, (byte) 19);
                        composer.e0(onTokenRef);
                    }
                    Lambda1 onToken = (Lambda1) onTokenRef;
                    // The semantics lambda captures label, description and tokenState, and is
                    // rebuilt when composer.f returns true for any of them.
                    boolean invalid = composer.f(label) | composer.f(tokenState) | composer.f(description);
                    Object semantics = composer.K();
                    if (invalid || semantics == empty) {
                        TextLambda lambda = new TextLambda((byte) 17);
                        semantics = lambda;
                        lambda.first = label;
                        lambda.second = description;
                        lambda.third = tokenState;
                        VarHandle.storeStoreFence();
                        composer.e0(semantics);
                    }
                    we2 fieldModifier = am3.a(modifier, false, (Lambda1) semantics);
                    // The caption style keeps its other fields and gets the monospace font family.
                    k84 style = k84.a(TextStyleDefaults.caption, 0L, 0L, null, FontFamily.Companion.getMonospace(), 0L, 0L, null, 16777183);
                    ht1 keyboardOptions = new ht1(7, 7, 112);
                    KeyboardActions keyboardActions = new KeyboardActions();
                    VarHandle.storeStoreFence();
                    CommonUiKt.textField(token, onToken, fieldModifier, null, style, keyboardOptions, keyboardActions, composer, 196608, 8);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 9: {
                Lambda0 onBack = (Lambda0) this.first;
                SourcesViewModel viewModel = (SourcesViewModel) this.second;
                fx3 selectedSources = (ri2) this.third;
                fx3 sources = (ri2) this.fourth;
                u00 scope = (u00) receiver;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    WeakHashMap insetsHolders = km4.w;
                    ff3.a(composer, sn4.K(de3.f(composer).f));
                    ff3.a(composer, at3.c(modifier, 72.0f));
                    // The back button comes after the 72.0f spacer and is followed by an 8.0f
                    // spacer, before the box opens.
                    CommonUiKt.backButton(nd3.k(R.string.sources_back, composer), onBack, composer, 0);
                    ff3.a(composer, at3.c(modifier, 8.0f));
                    we2 fillWidth = at3.b(modifier, 1.0f);
                    m52 boxPolicy = uq.c(v63.l, false);
                    int hash = Long.hashCode(composer.T);
                    uv2 locals = composer.l();
                    we2 materialized = kd0.e0(composer, fillWidth);
                    x30.b.getClass();
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    qb setMeasurePolicy = v63.F;
                    eb3.r(setMeasurePolicy, composer, boxPolicy);
                    qb setLocals = v63.E;
                    eb3.r(setLocals, composer, locals);
                    Integer boxedHash = hash;
                    qb setHash = v63.G;
                    eb3.r(setHash, composer, boxedHash);
                    eb3.q(composer);
                    qb setModifier = v63.D;
                    eb3.r(setModifier, composer, materialized);
                    we2 columnModifier = at3.b(at3.k(modifier, 672.0f), 1.0f);
                    // The 24.0f spacing and horizontalAlignment are kept in locals because the
                    // header column below reuses the alignment.
                    qh columnSpacing = new qh(24.0f, true, new ErrorLog((byte) 7));
                    uo horizontalAlignment = v63.w;
                    t00 columnPolicy = r00.a(columnSpacing, horizontalAlignment, composer, 6);
                    int columnHash = Long.hashCode(composer.T);
                    uv2 columnLocals = composer.l();
                    we2 columnMaterialized = kd0.e0(composer, columnModifier);
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    eb3.r(setMeasurePolicy, composer, columnPolicy);
                    eb3.r(setLocals, composer, columnLocals);
                    s23.t(columnHash, composer, setHash, composer);
                    eb3.r(setModifier, composer, columnMaterialized);
                    // The header column, with 4.0f spacing, is nested inside the outer column and
                    // holds the title, the intro and the optional selection block.
                    t00 headerPolicy = r00.a(new qh(4.0f, true, new ErrorLog((byte) 7)), horizontalAlignment, composer, 6);
                    int headerHash = Long.hashCode(composer.T);
                    uv2 headerLocals = composer.l();
                    we2 headerMaterialized = kd0.e0(composer, modifier);
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    eb3.r(setMeasurePolicy, composer, headerPolicy);
                    eb3.r(setLocals, composer, headerLocals);
                    s23.t(headerHash, composer, setHash, composer);
                    eb3.r(setModifier, composer, headerMaterialized);
                    n74.b(nd3.k(R.string.sources_title, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyleDefaults.withTightSpacing(TextStyleDefaults.headlineSmall), composer, 0, 0, 131070);
                    n74.b(nd3.k(R.string.sources_intro, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, k84.a(TextStyleDefaults.bodySmall, r84.b(composer).f, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 131070);
                    // sn4.e with viewModel is emitted only while the selected-sources list is
                    // non-empty.
                    if (!((List) selectedSources.getValue()).isEmpty()) {
                        composer.V(1680826366);
                        sn4.e(viewModel, composer, 8);
                    } else {
                        composer.V(566031899);
                    }
                    composer.p(false);
                    // Closes the header column, so the sources list from sn4.h becomes the next
                    // child of the outer column.
                    composer.p(true);
                    sn4.h((List) sources.getValue(), composer, 0);
                    // These two p(true) calls close the outer column and then the box.
                    composer.p(true);
                    composer.p(true);
                    ff3.a(composer, at3.c(modifier, 24.0f));
                    ff3.a(composer, sn4.J(de3.f(composer).e));
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                wu3 fieldValue = (wu3) this.first;
                cw1 selectionState = (cw1) this.second;
                d74 layout = (d74) this.third;
                // layout.b is read as a long range that is tested with b84.d and later boxed with
                // b84.a.
                long range = layout.b;
                OffsetMapping handleState = (OffsetMapping) this.fourth;
                we2 base = (we2) receiver;
                // Opens the group that the last p(false) of this case closes; the inner V/p(false)
                // pairs sit inside it.
                composer.V(-84507373);
                // The value from composer.j(c50.y) is unboxed into a boolean, so a null there
                // would throw NullPointerException.
                boolean localFlag = (Boolean) composer.j(c50.y);
                boolean flagChanged = composer.g(localFlag);
                Object stateObject = composer.K();
                // The holder is rebuilt when composer.g(localFlag) returns true or the slot is
                // empty. A new holder starts with a = localFlag, b as an empty AtomicReference and
                // c as ut2(0.0f).
                if (flagChanged || stateObject == empty) {
                    sa0 created = new sa0();
                    stateObject = created;
                    created.a = localFlag;
                    created.b = new AtomicReference<>(null);
                    created.c = new ut2(0.0f);
                    VarHandle.storeStoreFence();
                    composer.e0(stateObject);
                }
                sa0 holder = (sa0) stateObject;
                // The result is 0 exactly when fieldValue.a equals 16L, and 1 for any other value.
                // For example, a = 16 gives 0 and a = 17 gives 1.
                int notDefault = fieldValue.a == 16L ? 0 : 1;
                // All four tests must pass. && stops at the first false one, so selectionState.b()
                // and b84.d(range) are not evaluated when an earlier test fails.
                if (((tv1) (ml4) composer.j(c50.u)).b() && selectionState.b() && b84.d(range) && notDefault != 0) {
                    composer.V(-707487962);
                    od text = layout.a;
                    b84 boxedRange = b84.a(range);
                    boolean holderChanged = composer.h(holder);
                    Object effect = composer.K();
                    // The effect is rebuilt only when the holder changes, while launchedEffect
                    // receives the text and range as its keys.
                    if (holderChanged || effect == empty) {
                        effect = new EffectLambda(holder, null, (byte) 11);
                        composer.e0(effect);
                    }
                    u52.launchedEffect(text, boxedRange, (Lambda2) effect, composer);
                    // The block captures five values and uses | so that all five checks run on
                    // every pass; any true result rebuilds it.
                    boolean invalid = composer.h(holder) | composer.h(handleState) | composer.f(layout) | composer.h(selectionState) | composer.f(fieldValue);
                    Object block = composer.K();
                    if (invalid || block == empty) {
                        ModifierLambda lambda = new ModifierLambda((byte) 5);
                        block = lambda;
                        lambda.first = holder;
                        lambda.second = handleState;
                        lambda.third = layout;
                        lambda.fourth = selectionState;
                        lambda.fifth = fieldValue;
                        VarHandle.storeStoreFence();
                        composer.e0(block);
                    }
                    // Only this path combines the receiver base with the block; the result
                    // replaces modifier and is returned.
                    modifier = StringUtils.composedWith(base, (Lambda1) block);
                    composer.p(false);
                } else {
                    composer.V(-705473241);
                    composer.p(false);
                }
                composer.p(false);
                // Returns the composed modifier when the conditions held, otherwise the te2.b
                // value that modifier started with.
                return modifier;
            }
        }
    }
}
