/*
 * Builds feed and episode list UI from composer calls: episode and feed rows, titled sections with
 * empty-state cards, a feeds screen with search and ordering, and a section list whose headers can
 * jump between a video and an audio group. Each composable folds change bits for its parameters
 * into a dirty mask and lets composer.N choose between emitting content and composer.Q(). It then
 * stores a restart object with its arguments on the handle from composer.r(). Callbacks are read
 * through composer.K() and replaced via composer.e0 only when a captured argument is flagged or
 * the d40.a marker comes back. FeedsScreen and ContinueSection both route their lists through
 * splitByMediaType into SectionList.
 */
package unnamed;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.ui.geometry.Rect;
import biz.elvavo.kpodder.R;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class FeedComposables {
    // Combining marks, stripped so that the search ignores accents
    public static final y93 combiningMarks = new y93("\\p{Mn}+");
    /**
     * In this class it is read only by SectionList, where density.B(itemWidth) plus the top inset
     * forms the offset of the area a section header is scrolled into, so there it acts as a
     * vertical offset rather than a width.
     */
    public static final float itemWidth = 80.0f;

    /**
     * Draws one episode tile: a box carrying the episode gestures, a clickable ListCard for the
     * item, and a mark-seen button placed at the top end with an element from qt1.d inside. Both
     * click handlers and the button's semantics lambda are cached and rebuilt only when their
     * inputs are flagged.
     */
    public static final void FeedItemRow(FeedItem item, ListActions actions, we2 modifier, p91 composer, int i) {
        composer.W(-1457347836);
        // Two bits per parameter: item contributes 4 or 2, actions 32 or 16 and modifier 256 or
        // 128, depending on whether composer.f flags that argument; the caller's bits in i are
        // kept as they are.
        int dirty = i | (composer.f(item) ? 4 : 2) | (composer.f(actions) ? 32 : 16) | (composer.f(modifier) ? 256 : 128);
        // Mask 0x93 keeps bit 0 and the low bit of each parameter slot. The result equals 146 only
        // when bit 0 of i is clear and all three f calls returned false, as in 2|16|128 = 146, so
        // only then is false passed as the second argument; the else branch calls composer.Q()
        // instead of building the tile.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            ThemeColors colors = r84.b(composer);
            we2 boxModifier = EpisodeComponents.episodeGestures(modifier, item, composer);
            m52 measurePolicy = uq.c(v63.k, false);
            // Outer box setup: the hash of composer.T, composer.l() and the materialized modifier
            // are taken first, then composer.S picks k(factory) or h0(), and the eb3.r calls set
            // measure policy, local map, key hash and modifier in that order. The same sequence
            // repeats for every nested layout in this class and is closed by a matching
            // composer.p(true).
            int keyHash = Long.hashCode(composer.T);
            ComposeFrame localMap = composer.l();
            we2 materialized = kd0.e0(composer, boxModifier);
            composer.Y();
            boolean inserting = composer.S;
            pt1 factory = vu1.b0;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            qb setMeasurePolicy = v63.F;
            eb3.r(setMeasurePolicy, composer, measurePolicy);
            qb setLocalMap = v63.E;
            eb3.r(setLocalMap, composer, localMap);
            Integer keyHashBoxed = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashBoxed);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            te2 base = te2.b;
            we2 fillModifier = at3.b(base, 1.0F);
            int actionsBits = dirty & 0x70;
            int itemBits = dirty & 0xe;
            // actionsBits equals 32 only when composer.f flagged actions, and itemBits equals 4
            // only when it flagged item; either one, or reading the d40.a marker, forces a new
            // click lambda, so the cached one is replaced whenever the pair it captured has
            // changed.
            int invalid = (actionsBits == 32 ? 1 : 0) | (itemBits != 4 ? 0 : 1);
            Object onClick = composer.K();
            oh empty = d40.a;
            if (invalid != 0 || onClick == empty) {
                // Built with 3 here and with 4 for the mark-seen button below; both instances
                // capture the same actions and item pair.
                ItemRowLambda lambda = new ItemRowLambda((byte) 3);
                onClick = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onClick);
            }
            // The card click goes through um.i on the full-width modifier, while the surrounding
            // box carries the modifier from EpisodeComponents.episodeGestures, so click and
            // gestures are attached to different layers of the tile.
            we2 clickable = um.i(fillModifier, false, null, null, (ValueProvider) onClick, 15);
            ComposeLambdaBody content = new ComposeLambdaBody((byte) 0);
            content.capturedFirst = item;
            content.capturedSecond = colors;
            // The card's content block comes from hk.j0 wrapping ComposeLambdaBody(0) with item and
            // colors, so the card body uses the theme colors read at the start of this pass.
            UiComponents.ListCard(clickable, hk.j0(812293995, content, composer), composer, 48);
            // The label handed to the button's SemanticsLambda is built by nd3.l from
            // common_markSeen with the item title as its only argument, so each tile's button gets
            // its own text.
            String homeFeedsMarkSeen = nd3.l(R.string.common_markSeen, new Object[]{item.title}, composer);
            AlignmentValue topEnd = v63.m;
            we2 buttonModifier = xi0.o(um.j(at3.g(hp1.Y(BoxContentScope.INSTANCE.align(topEnd), 8.0F), 44.0F), oe3.a), c00.c(0.55F, c00.b), um.h);
            xd3 role = xd3.a(0);
            // Same test as for onClick, repeated because the mark-seen lambda is a separately
            // cached value that captures the same item and actions.
            int invalid2 = (itemBits != 4 ? 0 : 1) | (actionsBits == 32 ? 1 : 0);
            Object onMarkSeen = composer.K();
            if (invalid2 != 0 || onMarkSeen == empty) {
                ItemRowLambda lambda = new ItemRowLambda((byte) 4);
                onMarkSeen = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onMarkSeen);
            }
            we2 markSeenModifier = um.i(buttonModifier, false, null, role, (ValueProvider) onMarkSeen, 11);
            // This lambda captures only the label string, so it is rebuilt when composer.f flags
            // the label rather than on item or actions changes.
            boolean labelChanged = composer.f(homeFeedsMarkSeen);
            Object semantics = composer.K();
            if (labelChanged || semantics == empty) {
                SemanticsLambda lambda = new SemanticsLambda((byte) 13);
                semantics = lambda;
                lambda.first = homeFeedsMarkSeen;
                composer.e0(semantics);
            }
            we2 described = am3.a(markSeenModifier, false, (QueryRunner) semantics);
            // The inner box with policy from v63.o holds the element from qt1.d; it repeats the
            // outer setup but passes the key hash through s23.t instead of the separate eb3.r and
            // eb3.q steps.
            m52 centerPolicy = uq.c(v63.o, false);
            int keyHash1 = Long.hashCode(composer.T);
            ComposeFrame localMap1 = composer.l();
            we2 materialized1 = kd0.e0(composer, described);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, centerPolicy);
            eb3.r(setLocalMap, composer, localMap1);
            s23.t(keyHash1, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized1);
            IconLayouts.Icon(qt1.d.getValue(), null, at3.g(base, 20.0F), c00.c, composer, 3504, 0);
            // The first composer.p(true) closes the inner box and the second the outer tile box,
            // matching the two setup sequences in reverse order.
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        // Reached on both branches: when composer.r() returns a handle, its block becomes a
        // FeedItemInfo(7) holding item, actions and modifier.
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            FeedItemInfo restart = new FeedItemInfo((byte) 7);
            restart.first = item;
            restart.second = actions;
            restart.third = modifier;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Lays out a full-width block through KeyEventsAndBoxes.boxWithConstraints, whose
     * content, ComposeLambdaBody(4), receives newFeeds
     * and actions.
     */
    public static final void FeedSection(List newFeeds, ListActions actions, p91 composer, int i) {
        composer.W(-1492441989);
        int dirty;
        // A parameter slot is only filled here when the caller left it zero in i; otherwise i's
        // bits are kept. For newFeeds, bit 8 of i chooses composer.h over composer.f, so the
        // caller decides which comparison is used.
        if ((i & 6) == 0) {
            dirty = (((i & 8) == 0 ? composer.f(newFeeds) : composer.h(newFeeds)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= composer.f(actions) ? 32 : 16;
        }
        // Mask 0x13 covers bit 0 and the low bits of the two slots; 2|16 = 18 means neither was
        // flagged and bit 0 is clear, the only case that passes false to N.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            we2 fillModifier = at3.b(te2.b, 1.0F);
            ComposeLambdaBody content = new ComposeLambdaBody((byte) 4);
            content.capturedFirst = newFeeds;
            content.capturedSecond = actions;
            KeyEventsAndBoxes.boxWithConstraints(fillModifier, null, hk.j0(-453328923, content, composer), composer, 3078);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            // Unlike the restart in FeedItemRow, this one stores the original i as well, so the
            // caller's preset bits travel with newFeeds and actions.
            ContinueScope restart = new ContinueScope((byte) 6);
            restart.third = newFeeds;
            restart.second = actions;
            restart.first = i;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Shows the continue title and a 12 spacer, then either an empty-state card or the episodes
     * split by media type into SectionList.
     */
    public static final void ContinueSection(List episodes, ListActions actions, p91 composer, int i) {
        composer.W(2064126703);
        int dirty = i | (composer.f(episodes) ? 4 : 2) | (composer.f(actions) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            n74.b(nd3.k(R.string.home_continue_title, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.emphasized(TextStyles.header), composer, 0, 0, 131070);
            ff3.a(composer, at3.c(te2.b, 12.0F));
            // Empty input takes an early exit: the empty text is shown and the method returns, so
            // this path calls composer.r() and attaches ForEachSink(1) itself, because the
            // common tail below is never reached from here.
            if (episodes.isEmpty()) {
                composer.V(1352057117);
                EmptyText(nd3.k(R.string.home_continue_empty, composer), composer, 0);
                composer.p(false);
                ScopeHandle endRestartGroupScope = composer.r();
                if (endRestartGroupScope != null) {
                    ForEachSink restart = new ForEachSink((byte) 1);
                    restart.items = episodes;
                    restart.handler = actions;
                    endRestartGroupScope.block = restart;
                    return;
                }
                return;
            }
            // A group with a different key is opened and closed at once so both branches of the
            // empty test produce exactly one group.
            composer.V(1352139763);
            composer.p(false);
            // The predicate captures nothing, so it is created only when composer.K() yields the
            // d40.a marker; otherwise the stored instance is reused.
            Object isAudio = composer.K();
            if (isAudio == d40.a) {
                isAudio = new MediaPredicateLambda((byte) 17);
                composer.e0(isAudio);
            }
            // splitByMediaType drops empty groups, and since episodes is not empty here,
            // SectionList receives one or two sections.
            ArrayList sections = splitByMediaType(episodes, (QueryRunner) isAudio);
            SlotLambda content = new SlotLambda((byte) 5);
            content.first = actions;
            // Each section's items are rendered by SlotLambda(5), which captures only actions; the
            // item list itself is supplied per section by SectionList.
            SectionList(sections, hk.j0(-2095192577, content, composer), composer, 48);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            ForEachSink restart = new ForEachSink((byte) 0);
            restart.items = episodes;
            restart.handler = actions;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Wraps text in a full-width ListCard whose content is LabelLambda(1); the class uses it for
     * the empty and no-match states.
     */
    public static final void EmptyText(String text, p91 composer, int i) {
        composer.W(-904908501);
        int dirty = i | (composer.f(text) ? 4 : 2);
        // With a single parameter the mask is 3: the body can be skipped only when bit 0 of i is
        // clear and composer.f returned false, giving 2.
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            we2 fillModifier = at3.b(te2.b, 1.0F);
            LabelLambda content = new LabelLambda((byte) 1);
            content.first = text;
            UiComponents.ListCard(fillModifier, hk.j0(-151198050, content, composer), composer, 54);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            TextRestartLambda restart = new TextRestartLambda((byte) 2);
            restart.first = text;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Draws one feed row: thumbnail, title and newest-unseen caption, seen and new-count badges,
     * the per-feed limit control, and a mark-all-seen button when anything is unseen. The whole
     * row is clickable through FeedActionLambda(0).
     */
    public static final void FeedRow(FeedSummary item, FeedLimits itemState, DateFormatter handler, ListActions actions, p91 composer, int i) {
        composer.W(-375164622);
        int flags;
        // Slots are filled only where i leaves them zero; bits 8, 0x40 and 0x200 of i select
        // composer.h instead of composer.f for item, itemState and handler respectively, and
        // actions is computed only when i & 0xc00 is zero.
        if ((i & 6) == 0) {
            flags = (((i & 8) == 0 ? composer.f(item) : composer.h(item)) ? 4 : 2) | i;
        } else {
            flags = i;
        }
        if ((i & 0x30) == 0) {
            flags |= ((i & 0x40) == 0 ? composer.f(itemState) : composer.h(itemState)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            flags |= ((i & 0x200) == 0 ? composer.f(handler) : composer.h(handler)) ? 256 : 128;
        }
        int dirty = (i & 0xc00) == 0 ? flags | (composer.f(actions) ? 2048 : 1024) : flags;
        // 0x493 tests bit 0 and the low bit of each of the four slots; 2|16|128|1024 = 1170 with
        // bit 0 clear is the only value that passes false to N.
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            ThemeColors colors = r84.b(composer);
            te2 base = te2.b;
            we2 fillModifier = at3.b(base, 1.0F);
            int actionsBits = dirty & 0x1c00;
            int itemBits = dirty & 0xe;
            // item counts as changed if f set 4 in its slot, or if the caller's bit 8 is set and
            // composer.h(item) is true; actions counts as changed when its slot reads 2048. Either
            // one rebuilds the cached click lambda.
            int invalid = (actionsBits == 2048 ? 1 : 0) | (itemBits != 4 && ((dirty & 8) == 0 || !composer.h(item)) ? 0 : 1);
            Object onClick = composer.K();
            oh empty = d40.a;
            if (invalid != 0 || onClick == empty) {
                FeedActionLambda lambda = new FeedActionLambda((byte) 0);
                onClick = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onClick);
            }
            we2 clickable = um.i(fillModifier, false, null, null, (ValueProvider) onClick, 15);
            vo centerVertically = v63.u;
            bf3 rowPolicy = af3.a(th.a, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            ComposeFrame localMap = composer.l();
            we2 materialized = kd0.e0(composer, clickable);
            composer.Y();
            boolean inserting = composer.S;
            pt1 factory = vu1.b0;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            qb setMeasurePolicy = v63.F;
            eb3.r(setMeasurePolicy, composer, rowPolicy);
            qb setLocalMap = v63.E;
            eb3.r(setLocalMap, composer, localMap);
            Integer keyHashBoxed = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashBoxed);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            // Inner row with 12 spacing nested in the clickable outer row; its children are the
            // thumbnail and a text column.
            we2 innerModifier = hp1.Y(at3.e(cf3.a(), 64.0F, 0.0F, 2), 12.0F);
            bf3 innerPolicy = af3.a(new qh(12.0F, true, new ErrorLog((byte) 7)), centerVertically, composer, 54);
            int keyHash1 = Long.hashCode(composer.T);
            ComposeFrame localMap1 = composer.l();
            we2 materialized1 = kd0.e0(composer, innerModifier);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, innerPolicy);
            eb3.r(setLocalMap, composer, localMap1);
            s23.t(keyHash1, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized1);
            // Fields are copied into locals once; title and id are reused later for the thumbnail
            // argument, the limit lookup and the mark-all-seen label.
            String imageUrl = item.image;
            Double newestUnseen = item.newestUnseenDate;
            String title = item.title;
            String id = item.id;
            int newCount = item.newCount;
            UiComponents.Thumbnail(imageUrl, um.j(at3.g(base, 56.0F), oe3.a(6.0F)), sz3.a0(title, 1), null, composer, 0, 8);
            we2 textColumnModifier = cf3.a();
            t00 columnPolicy = r00.a(th.b, v63.w, composer, 0);
            int keyHash2 = Long.hashCode(composer.T);
            ComposeFrame localMap2 = composer.l();
            we2 materialized2 = kd0.e0(composer, textColumnModifier);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, columnPolicy);
            eb3.r(setLocalMap, composer, localMap2);
            s23.t(keyHash2, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized2);
            n74.b(item.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0,
                    k84.a(TextStyles.body, 0L, 0L, s61.n, null, 0L, of3.c(1.375), null, 16646139), composer, 0, 24960, 110590);
            // The caption needs both a positive newCount and a non-null newestUnseen; newCount 3
            // with no date, or a date with newCount 0, shows nothing. The else branch still opens
            // and closes a group with its own key.
            if (newCount > 0 && newestUnseen != null) {
                composer.V(1561338463);
                n74.b(nd3.l(R.string.home_feeds_newestUnseen, new Object[]{handler.format(newestUnseen)}, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, k84.a(TextStyles.caption, colors.f, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 131070);
                composer.p(false);
            } else {
                composer.V(1561598894);
                composer.p(false);
            }
            // Closes the text column; the badges that follow belong to the inner row.
            composer.p(true);
            // A Seen badge with u52.b as content is added only when item.allSeen is true.
            if (item.allSeen) {
                composer.V(10788563);
                UiComponents.Badge(BadgeType.Seen, null, u52.b, composer, 390, 2);
            } else {
                composer.V(334515608);
            }
            composer.p(false);
            // The New badge gets a semantics label from common_newCount with the count, and its
            // visible content comes from SlotLambda(6) holding the feed.
            if (newCount > 0) {
                composer.V(334558016);
                String newCountLabel = nd3.l(R.string.common_newCount, new Object[]{newCount}, composer);
                BadgeType newBadge = BadgeType.New;
                boolean labelChanged = composer.f(newCountLabel);
                Object semantics = composer.K();
                if (labelChanged || semantics == empty) {
                    SemanticsLambda lambda = new SemanticsLambda((byte) 14);
                    semantics = lambda;
                    lambda.first = newCountLabel;
                    composer.e0(semantics);
                }
                we2 described = am3.a(base, false, (QueryRunner) semantics);
                SlotLambda badgeContent = new SlotLambda((byte) 6);
                badgeContent.first = item;
                UiComponents.Badge(newBadge, described, hk.j0(-640138032, badgeContent, composer), composer, 390, 0);
                composer.p(false);
            } else {
                composer.V(334765592);
                composer.p(false);
            }
            composer.p(true);
            // Limit lookup by feed id: a value in itemState.limits wins, else defaultLimit. With
            // limits {id: 5} and defaultLimit 10 this yields limit 5 and isCustom true; with no
            // entry it yields 10 and false. A key mapped to null gives defaultLimit while isCustom
            // is still true. count falls back to 0 when itemState.counts has no entry.
            String limitTitle = item.title;
            Map limits = itemState.limits;
            Integer customLimit = (Integer) limits.get(id);
            int limit = customLimit != null ? customLimit.intValue() : itemState.defaultLimit;
            boolean isCustom = limits.containsKey(id);
            int defaultLimit = itemState.defaultLimit;
            Integer countValue = (Integer) itemState.counts.get(id);
            int count = countValue != null ? countValue.intValue() : 0;
            // The limit-change callback captures actions and item, so it is rebuilt under the same
            // item/actions test as the row click.
            int invalid2 = (actionsBits == 2048 ? 1 : 0) | (itemBits != 4 && ((dirty & 8) == 0 || !composer.h(item)) ? 0 : 1);
            Object onLimitChange = composer.K();
            if (invalid2 != 0 || onLimitChange == empty) {
                ItemStateLambda lambda = new ItemStateLambda((byte) 26);
                onLimitChange = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onLimitChange);
            }
            EpisodeComponents.FeedLimitControl(limitTitle, limit, isCustom, defaultLimit, count, (QueryRunner) onLimitChange, composer, 0);
            // The mark-all-seen button shows when either newCount or unseenCount is positive;
            // newCount 0 with unseenCount 2 still shows it, and only both at zero or below hide
            // it.
            if (newCount <= 0 && item.unplayedCount <= 0) {
                composer.V(-561180940);
                composer.p(false);
            } else {
                composer.V(-561302026);
                String homeFeedsMarkAllSeen = nd3.l(R.string.home_feeds_markAllSeen, new Object[]{title}, composer);
                int actionsChanged = actionsBits == 2048 ? 1 : 0;
                int invalid3 = (itemBits != 4 && ((dirty & 8) == 0 || !composer.h(item)) ? 0 : 1) | actionsChanged;
                Object onMarkAllSeen = composer.K();
                if (invalid3 != 0 || onMarkAllSeen == empty) {
                    FeedActionLambda lambda = new FeedActionLambda((byte) 1);
                    onMarkAllSeen = lambda;
                    lambda.first = actions;
                    lambda.second = item;
                    composer.e0(onMarkAllSeen);
                }
                ActionButton(homeFeedsMarkAllSeen, (ValueProvider) onMarkAllSeen, composer, 0);
                composer.p(false);
            }
            // Closes the outer clickable row; the inner row was already closed before the limit
            // control was added.
            composer.p(true);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            // The restart stores item, itemState, handler, actions and the original i, so the
            // caller's preset bits go with the arguments.
            FeedRowScope restart = new FeedRowScope((byte) 2);
            restart.third = item;
            restart.fourth = itemState;
            restart.fifth = handler;
            restart.first = actions;
            restart.second = i;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Builds the feeds header row with title, count badge and search field, an optional order
     * switch and a header action button, followed by the filtered and ordered feeds split into
     * sections. An empty filter result over a non-empty list shows a no-match card instead.
     */
    public static final void FeedsScreen(List originalItems, FeedLimits itemState, FeedsOrder feedsOrder, ValueProvider onFeedsOrderChanged, String text, QueryRunner onTextChanged, DateFormatter items, Locale locale, ListActions actions, p91 composer, int changed) {
        composer.W(-999448081);
        // Slot values: originalItems 4/2, itemState 32/16, feedsOrder 256/128, text 16384/8192,
        // onTextChanged 131072/65536, items 1048576/524288, locale 8388608/4194304, actions
        // 67108864/33554432. feedsOrder is compared by ordinal through composer.d; onTextChanged
        // and items go through composer.h, the rest through composer.f.
        int dirty = changed | (composer.f(originalItems) ? 4 : 2) | (composer.f(itemState) ? 32 : 16) | (composer.d(feedsOrder.ordinal()) ? 256 : 128)
                | (composer.f(text) ? 16384 : 8192) | (composer.h(onTextChanged) ? 131072 : 65536) | (composer.h(items) ? 1048576 : 524288)
                | (composer.f(locale) ? 8388608 : 4194304) | (composer.f(actions) ? 67108864 : 33554432);
        if (composer.N(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            vo centerVertically = v63.u;
            bf3 rowPolicy = af3.a(th.a, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            ComposeFrame localMap = composer.l();
            te2 base = te2.b;
            we2 materialized = kd0.e0(composer, base);
            composer.Y();
            boolean inserting = composer.S;
            pt1 factory = vu1.b0;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            qb setMeasurePolicy = v63.F;
            eb3.r(setMeasurePolicy, composer, rowPolicy);
            qb setLocalMap = v63.E;
            eb3.r(setLocalMap, composer, localMap);
            Integer keyHashBoxed = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashBoxed);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            we2 titleRowModifier = cf3.a();
            bf3 titleRowPolicy = af3.a(new qh(8.0F, true, new ErrorLog((byte) 7)), centerVertically, composer, 54);
            int keyHash1 = Long.hashCode(composer.T);
            ComposeFrame localMap1 = composer.l();
            we2 materialized1 = kd0.e0(composer, titleRowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, titleRowPolicy);
            eb3.r(setLocalMap, composer, localMap1);
            s23.t(keyHash1, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized1);
            n74.b(nd3.k(R.string.home_feeds_title, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.emphasized(TextStyles.header),
                    composer, 0, 0, 131070);
            // The title row shows a Seen badge with FeedsLambda(0) over all feeds only when the
            // list is non-empty; the empty case still opens and closes a group with its own key.
            if (!originalItems.isEmpty()) {
                composer.V(-1957973450);
                BadgeType seenBadge = BadgeType.Seen;
                FeedsLambda badgeContent = new FeedsLambda((byte) 0);
                badgeContent.first = originalItems;
                UiComponents.Badge(seenBadge, null, hk.j0(-1263284508, badgeContent, composer), composer, 390, 2);
            } else {
                composer.V(-567589637);
            }
            composer.p(false);
            // The search field gets its semantics label from home_feeds_search and the shorter
            // home_feeds_searchShort as its fourth argument.
            String homeFeedsSearch = nd3.k(R.string.home_feeds_search, composer);
            we2 searchModifier = cf3.a();
            boolean searchLabelChanged = composer.f(homeFeedsSearch);
            Object searchSemantics = composer.K();
            oh empty = d40.a;
            if (searchLabelChanged || searchSemantics == empty) {
                SemanticsLambda lambda = new SemanticsLambda((byte) 11);
                searchSemantics = lambda;
                lambda.first = homeFeedsSearch;
                composer.e0(searchSemantics);
            }
            we2 describedSearch = am3.a(searchModifier, false, (QueryRunner) searchSemantics);
            String searchHint = nd3.k(R.string.home_feeds_searchShort, composer);
            ht1 keyboardOptions = new ht1(0, 7, 119);
            // Shifting by 12 moves text's slot (16384/8192) down to 4/2 and onTextChanged's slot
            // (131072/65536) down to 32/16, the first two slots of SearchField; a flagged text
            // gives 16384 >> 12 = 4, kept by & 0xe.
            int shifted = dirty >> 12;
            UiComponents.SearchField(text, onTextChanged, describedSearch, searchHint, null, keyboardOptions, null, composer, shifted & 0xe | 0x30000 | shifted & 0x70, 80);
            composer.p(true);
            // The order switch appears only with two or more feeds. Its label is the current
            // order's labelRes string inserted into home_feeds_order_switch, and its semantics
            // lambda is rebuilt when that text is flagged as changed.
            if (originalItems.size() > 1) {
                composer.V(-95111246);
                Object[] formatArgs = new Object[1];
                String orderLabel = nd3.k(feedsOrder.labelRes, composer);
                formatArgs[0] = orderLabel;
                String orderSwitchAction = nd3.l(R.string.home_feeds_order_switch, formatArgs, composer);
                boolean switchLabelChanged = composer.f(orderSwitchAction);
                Object switchSemantics = composer.K();
                if (switchLabelChanged || switchSemantics == empty) {
                    SemanticsLambda lambda = new SemanticsLambda((byte) 12);
                    switchSemantics = lambda;
                    lambda.first = orderSwitchAction;
                    composer.e0(switchSemantics);
                }
                we2 describedSwitch = am3.a(base, false, (QueryRunner) switchSemantics);
                ButtonStyle ghost = ButtonStyle.Ghost;
                LabelLambda switchContent = new LabelLambda((byte) 2);
                switchContent.first = orderLabel;
                UiComponents.AppButton(onFeedsOrderChanged, describedSwitch, ghost, false, null, hk.j0(1568172223, switchContent, composer), composer, 196998, 24);
                composer.p(false);
            } else {
                composer.V(-94737417);
                composer.p(false);
            }
            // The header action button is always drawn and takes actions.onHeaderAction in the
            // same first position where the order switch takes onFeedsOrderChanged.
            UiComponents.AppButton(actions.onHeaderAction, null, ButtonStyle.Ghost, false, null, u52.a, composer, 196992, 26);
            composer.p(true);
            ff3.a(composer, at3.c(base, 12.0F));
            // Accent- and case-insensitive match of the query against the feed titles
            String normalizedText = Normalizer.normalize(sz3.b0(text).toString(), Normalizer.Form.NFD);
            y93 marks = FeedComposables.combiningMarks;
            // Query and titles pass through the same steps, NFD, marks.e with an empty replacement
            // and toLowerCase(locale), so letter case and the marks matched by combiningMarks do
            // not affect the comparison.
            String normalizedQuery = marks.e(normalizedText, "").toLowerCase(locale);
            List feedsFiltered;
            // An empty normalized query uses originalItems itself as the filtered list, with no
            // copy made.
            if (normalizedQuery.length() == 0) {
                feedsFiltered = originalItems;
            } else {
                // Titles are normalized inside the loop for every feed on each pass; a title
                // matches when sz3.E(title, normalizedQuery, false) returns true, and matches keep
                // their original order.
                ArrayList matches = new ArrayList<>();
                feedsFiltered = matches;
                Iterator iterator = originalItems.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    String normalizedTitle = Normalizer.normalize(((FeedSummary) candidate).title, Normalizer.Form.NFD);
                    String title = marks.e(normalizedTitle, "").toLowerCase(locale);
                    if (sz3.E(title, normalizedQuery, false)) {
                        matches.add(candidate);
                    }
                }
            }
            // The no-match card requires feeds to exist; with an empty originalItems the code goes
            // on, splitByMediaType returns no sections and SectionList draws nothing. The message
            // quotes sz3.b0(text) rather than the normalized query, and this early return ends the
            // group and attaches FeedsScope(0) itself.
            if (feedsFiltered.isEmpty() && !originalItems.isEmpty()) {
                composer.V(-1842715376);
                EmptyText(nd3.l(R.string.home_feeds_noMatch, new Object[]{sz3.b0(text).toString()}, composer), composer, 0);
                composer.p(false);
                ScopeHandle endRestartGroupScope = composer.r();
                if (endRestartGroupScope != null) {
                    FeedsScope restart = new FeedsScope((byte) 0);
                    restart.first = originalItems;
                    restart.second = itemState;
                    restart.third = feedsOrder;
                    restart.fourth = onFeedsOrderChanged;
                    restart.fifth = text;
                    restart.sixth = onTextChanged;
                    restart.seventh = items;
                    restart.eighth = locale;
                    restart.ninth = actions;
                    endRestartGroupScope.block = restart;
                    return;
                }
                return;
            }
            composer.V(-1842620237);
            composer.p(false);
            // Ordinal 0 sorts with SortLambda(12) and ordinal 1 compares titles through a Collator
            // for the given locale; any other ordinal calls Failures.noBranch() and returns. vz.P0 receives
            // the comparator in both sorted cases.
            int ordinal = feedsOrder.ordinal();
            List feedsSorted;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Failures.noBranch();
                    return;
                }
                Collator instance = Collator.getInstance(locale);
                // Strength 0 is Collator.PRIMARY, so only base-letter differences count: e, é and
                // E compare equal, in line with the accent- and case-free search above.
                instance.setStrength(0);
                CollatorLambda compareTitles = new CollatorLambda((byte) 17);
                compareTitles.first = instance;
                ComparatorLambda comparator = new ComparatorLambda((byte) 1);
                comparator.first = compareTitles;
                feedsSorted = vz.P0(feedsFiltered, comparator);
            } else {
                feedsSorted = vz.P0(feedsFiltered, new SortLambda((byte) 12));
            }
            // Same capture-free predicate pattern as in ContinueSection, but with
            // MediaPredicateLambda(16) for feeds where episodes use 17.
            Object isAudio = composer.K();
            if (isAudio == empty) {
                isAudio = new MediaPredicateLambda((byte) 16);
                composer.e0(isAudio);
            }
            ArrayList sections = splitByMediaType(feedsSorted, (QueryRunner) isAudio);
            // The section content captures itemState, items and actions; the feed list for each
            // section is passed in by SectionList.
            FeedItemsLambda content = new FeedItemsLambda((byte) 1);
            content.first = itemState;
            content.second = items;
            content.third = actions;
            SectionList(sections, hk.j0(656521439, content, composer), composer, 48);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            FeedsScope restart = new FeedsScope((byte) 1);
            restart.first = originalItems;
            restart.second = itemState;
            restart.third = feedsOrder;
            restart.fourth = onFeedsOrderChanged;
            restart.fifth = text;
            restart.sixth = onTextChanged;
            restart.seventh = items;
            restart.eighth = locale;
            restart.ninth = actions;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Draws each (title, items) pair as a header row with a count badge and an optional jump
     * button, followed by the items rendered by content. One s6.a() value per section is attached
     * to its header and handed, with a cached scope and the visible area, to the jump action.
     */
    public static final void SectionList(ArrayList sections, d30 content, p91 composer, int i) {
        composer.W(-1365533438);
        int dirty = i | (composer.f(sections) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            // The list of s6.a() values is rebuilt whenever composer.d flags a new section count,
            // so requesters.get(index) stays in range; going from two sections to one yields a
            // fresh list of one.
            boolean sizeChanged = composer.d(sections.size());
            Object requestersValue = composer.K();
            oh empty = d40.a;
            if (sizeChanged || requestersValue == empty) {
                int size = sections.size();
                ArrayList newRequesters = new ArrayList<>(size);
                requestersValue = newRequesters;
                for (int index = 0; index < size; index++) {
                    newRequesters.add(s6.a());
                }
                composer.e0(requestersValue);
            }
            List requesters = (List) requestersValue;
            // Created by u52.J once and stored; unlike the requesters it is not tied to the
            // section count.
            Object scopeValue = composer.K();
            if (scopeValue == empty) {
                scopeValue = u52.J(composer);
                composer.e0(scopeValue);
            }
            CompositionScope coroutineScope = (CompositionScope) scopeValue;
            ti0 density = (ti0) composer.j(c50.h);
            WeakHashMap insetsHolders = km4.w;
            float topInset = de3.f(composer).f.e().b;
            // offset = density.B(itemWidth) + topInset; for example 200 + 50 = 250, and with a
            // height of 2000 the area below runs from -250 to 1750 vertically. height is the low
            // 32 bits of the long returned by a() on the value from composer.j(c50.u).
            float offset = density.B(FeedComposables.itemWidth) + topInset;
            int height = (int) (((tv1) (ml4) composer.j(c50.u)).a() & 0xffffffffL);
            // Area a section header is scrolled into when jumping to it
            Rect visibleArea = new Rect(0.0F, -offset, 1.0F, height - offset);
            int count = sections.size();
            int index = 0;
            int position = 0;
            while (position < count) {
                Object element = sections.get(position);
                position++;
                int nextIndex = index + 1;
                if (index < 0) {
                    hp1.h0();
                    throw null;
                }
                jt2 section = (jt2) element;
                // Each section is a jt2 whose j holds the title resource id and whose k holds the
                // item list, as splitByMediaType builds them.
                int titleRes = ((Number) section.j).intValue();
                List sectionItems = (List) section.k;
                te2 base = te2.b;
                // A 24 spacer separates sections; the first header gets none, yet both branches
                // open a group with distinct keys.
                if (index > 0) {
                    composer.V(-177503779);
                    ff3.a(composer, at3.c(base, 24.0F));
                } else {
                    composer.V(-1207621021);
                }
                composer.p(false);
                // The header row is full width and carries the s6 value at this section's index
                // through s6.e.
                we2 headerModifier = s6.e(at3.b(base, 1.0F), (BringIntoViewRequester) requesters.get(index));
                vo centerVertically = v63.u;
                bf3 rowPolicy = af3.a(th.a, centerVertically, composer, 48);
                int keyHash = Long.hashCode(composer.T);
                ComposeFrame localMap = composer.l();
                we2 materialized = kd0.e0(composer, headerModifier);
                composer.Y();
                boolean inserting = composer.S;
                pt1 factory = vu1.b0;
                if (inserting) {
                    composer.k(factory);
                } else {
                    composer.h0();
                }
                qb setMeasurePolicy = v63.F;
                eb3.r(setMeasurePolicy, composer, rowPolicy);
                qb setLocalMap = v63.E;
                eb3.r(setLocalMap, composer, localMap);
                Integer keyHashBoxed = keyHash;
                qb setKeyHash = v63.G;
                eb3.r(setKeyHash, composer, keyHashBoxed);
                eb3.q(composer);
                qb setModifier = v63.D;
                eb3.r(setModifier, composer, materialized);
                WeightModifier weight = new WeightModifier(1.0F, true);
                bf3 titlePolicy = af3.a(new qh(8.0F, true, new ErrorLog((byte) 7)), centerVertically, composer, 54);
                int keyHash1 = Long.hashCode(composer.T);
                ComposeFrame localMap1 = composer.l();
                we2 materialized1 = kd0.e0(composer, weight);
                composer.Y();
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.h0();
                }
                eb3.r(setMeasurePolicy, composer, titlePolicy);
                eb3.r(setLocalMap, composer, localMap1);
                s23.t(keyHash1, composer, setKeyHash, composer);
                eb3.r(setModifier, composer, materialized1);
                // Title text comes from the section's resource id, and the badge content
                // FeedsLambda(2) gets the section's items.
                n74.b(nd3.k(titleRes, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.emphasized(TextStyles.body), composer, 0, 0,
                        131070);
                BadgeType seenBadge = BadgeType.Seen;
                FeedsLambda badgeContent = new FeedsLambda((byte) 2);
                badgeContent.first = sectionItems;
                UiComponents.Badge(seenBadge, null, hk.j0(-1098293873, badgeContent, composer), composer, 390, 2);
                composer.p(true);
                // With two sections, each header offers a jump to the other one
                jt2 otherSection = (jt2) vz.B0(1 - index, sections);
                // With one section, index 0 asks vz.B0 for position 1; when it yields null the
                // header gets no button. With two sections 1 - index is 1 for the first header and
                // 0 for the second.
                if (otherSection == null) {
                    composer.V(460571084);
                    composer.p(false);
                } else {
                    composer.V(460571085);
                    int otherTitleRes = ((Number) otherSection.j).intValue();
                    // The jump lambda is rebuilt when composer.h flags the scope or requesters,
                    // composer.d the index, or composer.f the visibleArea, which is built anew on
                    // every pass.
                    boolean invalid = composer.h(coroutineScope) | composer.h(requesters) | composer.d(index) | composer.f(visibleArea);
                    Object onJump = composer.K();
                    if (invalid || onJump == empty) {
                        ScrollToSectionLambda scroll = new ScrollToSectionLambda();
                        onJump = scroll;
                        scroll.scope = coroutineScope;
                        scroll.requesters = requesters;
                        scroll.index = index;
                        scroll.area = visibleArea;
                        composer.e0(onJump);
                    }
                    ValueProvider onClick = (ValueProvider) onJump;
                    ButtonStyle ghost = ButtonStyle.Ghost;
                    SectionJumpLambda jumpContent = new SectionJumpLambda((byte) 0);
                    // The button content gets the other section's title resource and this header's
                    // index.
                    jumpContent.first = otherTitleRes;
                    jumpContent.second = index;
                    UiComponents.AppButton(onClick, null, ghost, false, null, hk.j0(1845469, jumpContent, composer), composer, 196992, 26);
                    composer.p(false);
                }
                composer.p(true);
                ff3.a(composer, at3.c(base, 8.0F));
                // After an 8 spacer the items are drawn by content.h with this section's list,
                // once per section in order.
                content.h(sectionItems, composer, 48);
                index = nextIndex;
            }
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            SectionRestartLambda restart = new SectionRestartLambda((byte) 14);
            restart.first = sections;
            restart.second = content;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Wraps newFeeds in a full-width ListCard whose content, ComposeLambdaBody(3), also receives
     * actions; here actions is a d30 block compared with composer.h.
     */
    public static final void FeedListHeader(List newFeeds, d30 actions, p91 composer, int i) {
        composer.W(-1206089299);
        int dirty;
        if ((i & 6) == 0) {
            dirty = (((i & 8) == 0 ? composer.f(newFeeds) : composer.h(newFeeds)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= composer.h(actions) ? 32 : 16;
        }
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            we2 fillModifier = at3.b(te2.b, 1.0F);
            ComposeLambdaBody content = new ComposeLambdaBody((byte) 3);
            content.capturedFirst = newFeeds;
            content.capturedSecond = actions;
            UiComponents.ListCard(fillModifier, hk.j0(-216463206, content, composer), composer, 54);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            ContinueScope restart = new ContinueScope((byte) 5);
            restart.third = newFeeds;
            restart.second = actions;
            restart.first = i;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * A titled block of feeds: header row with titleRes and a New badge counting newFeeds, then
     * either an emptyRes card or the list through FeedListHeader.
     */
    public static final void FeedSectionWithTitle(int titleRes, int emptyRes, List newFeeds, DateFormatter items, ListActions actions, p91 composer, int i3) {
        composer.W(1869050358);
        int dirty = i3 | (composer.d(titleRes) ? 4 : 2) | (composer.d(emptyRes) ? 32 : 16) | (composer.f(newFeeds) ? 256 : 128) | (composer.h(items) ? 2048 : 1024)
                | (composer.f(actions) ? 16384 : 8192);
        // 0x2493 checks bit 0 and the five slot low bits; 2|16|128|1024|8192 = 9362 is the case
        // where nothing was flagged.
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            vo centerVertically = v63.u;
            bf3 rowPolicy = af3.a(new qh(8.0F, true, new ErrorLog((byte) 7)), centerVertically, composer, 54);
            int keyHash = Long.hashCode(composer.T);
            ComposeFrame localMap = composer.l();
            te2 base = te2.b;
            we2 materialized = kd0.e0(composer, base);
            composer.Y();
            if (composer.S) {
                composer.k(vu1.b0);
            } else {
                composer.h0();
            }
            eb3.r(v63.F, composer, rowPolicy);
            eb3.r(v63.E, composer, localMap);
            Integer keyHashBoxed = keyHash;
            eb3.r(v63.G, composer, keyHashBoxed);
            eb3.q(composer);
            eb3.r(v63.D, composer, materialized);
            n74.b(nd3.k(titleRes, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.emphasized(TextStyles.header), composer, 0, 0, 131070);
            if (!newFeeds.isEmpty()) {
                composer.V(1000574787);
                BadgeType newBadge = BadgeType.New;
                FeedsLambda badgeContent = new FeedsLambda((byte) 1);
                badgeContent.first = newFeeds;
                UiComponents.Badge(newBadge, null, hk.j0(1166262351, badgeContent, composer), composer, 390, 2);
            } else {
                composer.V(953094416);
            }
            composer.p(false);
            composer.p(true);
            ff3.a(composer, at3.c(base, 12.0F));
            // Same early-exit shape as ContinueSection: the empty branch ends with its own
            // composer.r() call and stores FeedSectionScope(0) before returning.
            if (newFeeds.isEmpty()) {
                composer.V(923635213);
                EmptyText(nd3.k(emptyRes, composer), composer, 0);
                composer.p(false);
                ScopeHandle endRestartGroupScope = composer.r();
                if (endRestartGroupScope != null) {
                    FeedSectionScope restart = new FeedSectionScope((byte) 0);
                    restart.first = titleRes;
                    restart.second = emptyRes;
                    restart.third = newFeeds;
                    restart.fourth = items;
                    restart.fifth = actions;
                    endRestartGroupScope.block = restart;
                    return;
                }
                return;
            }
            composer.V(923695756);
            composer.p(false);
            ListItemsLambda content = new ListItemsLambda((byte) 6);
            content.first = items;
            content.second = actions;
            // dirty >> 6 & 0xe moves newFeeds' slot from 256/128 down to 4/2, and 0x30 fills the
            // actions slot so FeedListHeader keeps it instead of calling composer.h. For unflagged
            // newFeeds the callee sees 2|48 = 50, and 50 & 0x13 = 18, so its body can be skipped.
            FeedListHeader(newFeeds, hk.j0(-598359180, content, composer), composer, dirty >> 6 & 0xe | 0x30);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            FeedSectionScope restart = new FeedSectionScope((byte) 1);
            restart.first = titleRes;
            restart.second = emptyRes;
            restart.third = newFeeds;
            restart.fourth = items;
            restart.fifth = actions;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * Draws one episode in a list row: thumbnail, title, a date and duration line with an optional
     * download marker, the feed title as its own click target, and a mark-seen button. The row,
     * the feed title and the button each have a cached ItemRowLambda, built with 0, 1 and 2.
     */
    public static final void FeedEntryRow(FeedItem item, DateFormatter handler, ListActions actions, p91 composer, int i) {
        composer.W(-1009748956);
        int flags;
        if ((i & 6) == 0) {
            flags = (((i & 8) == 0 ? composer.f(item) : composer.h(item)) ? 4 : 2) | i;
        } else {
            flags = i;
        }
        if ((i & 0x30) == 0) {
            flags |= ((i & 0x40) == 0 ? composer.f(handler) : composer.h(handler)) ? 32 : 16;
        }
        int dirty = (i & 0x180) == 0 ? flags | (composer.f(actions) ? 256 : 128) : flags;
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            ThemeColors colors = r84.b(composer);
            te2 base = te2.b;
            we2 rowModifier = EpisodeComponents.episodeGestures(at3.b(base, 1.0F), item, composer);
            int actionsBits = dirty & 0x380;
            int itemBits = dirty & 0xe;
            // actionsBits reads 256 when composer.f flagged actions; item counts as changed as in
            // FeedRow, by 4 in its slot or by caller bit 8 plus composer.h(item).
            int invalid = (actionsBits == 256 ? 1 : 0) | (itemBits != 4 && ((dirty & 8) == 0 || !composer.h(item)) ? 0 : 1);
            Object onClick = composer.K();
            oh empty = d40.a;
            if (invalid != 0 || onClick == empty) {
                ItemRowLambda lambda = new ItemRowLambda((byte) 0);
                onClick = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onClick);
            }
            we2 clickable = um.i(rowModifier, false, null, null, (ValueProvider) onClick, 15);
            vo centerVertically = v63.u;
            oh start = th.a;
            bf3 rowPolicy = af3.a(start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            ComposeFrame localMap = composer.l();
            we2 materialized = kd0.e0(composer, clickable);
            composer.Y();
            boolean inserting = composer.S;
            pt1 factory = vu1.b0;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            qb setMeasurePolicy = v63.F;
            eb3.r(setMeasurePolicy, composer, rowPolicy);
            qb setLocalMap = v63.E;
            eb3.r(setLocalMap, composer, localMap);
            Integer keyHashBoxed = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashBoxed);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            we2 innerModifier = hp1.Y(at3.e(cf3.a(), 64.0F, 0.0F, 2), 12.0F);
            bf3 innerPolicy = af3.a(new qh(12.0F, true, new ErrorLog((byte) 7)), centerVertically, composer, 54);
            int keyHash1 = Long.hashCode(composer.T);
            ComposeFrame localMap1 = composer.l();
            we2 materialized1 = kd0.e0(composer, innerModifier);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, innerPolicy);
            eb3.r(setLocalMap, composer, localMap1);
            s23.t(keyHash1, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized1);
            UiComponents.Thumbnail(item.imageUrl, um.j(at3.g(base, 56.0F), oe3.a(6.0F)), null, null, composer, 0, 12);
            we2 textColumnModifier = cf3.a();
            t00 columnPolicy = r00.a(th.b, v63.w, composer, 0);
            int keyHash2 = Long.hashCode(composer.T);
            ComposeFrame localMap2 = composer.l();
            we2 materialized2 = kd0.e0(composer, textColumnModifier);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, columnPolicy);
            eb3.r(setLocalMap, composer, localMap2);
            s23.t(keyHash2, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized2);
            n74.b(item.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0,
                    k84.a(TextStyles.body, 0L, 0L, s61.n, null, 0L, of3.c(1.375), null, 16646139), composer, 0, 24960, 110590);
            bf3 infoPolicy = af3.a(start, centerVertically, composer, 48);
            int keyHash3 = Long.hashCode(composer.T);
            ComposeFrame localMap3 = composer.l();
            we2 materialized3 = kd0.e0(composer, base);
            composer.Y();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            eb3.r(setMeasurePolicy, composer, infoPolicy);
            eb3.r(setLocalMap, composer, localMap3);
            s23.t(keyHash3, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, materialized3);
            // For a non-null duration d the line reads date + " - " + DurationFormat.format(d); a
            // null duration appends the empty string, so no separator is left hanging after the
            // date.
            String date = handler.format(item.publishedSec);
            Number duration = item.duration;
            String durationText;
            if (duration != null) {
                durationText = " - ".concat(DurationFormat.format(duration.longValue()));
            } else {
                durationText = null;
            }
            n74.b(date.concat(durationText == null ? "" : durationText), null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0,
                    k84.a(TextStyles.caption, colors.f, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 24576, 114686);
            // The download marker is drawn only when item.download is non-null; the else branch
            // opens a group with a different key.
            if (item.localPath != null) {
                composer.V(-2027368555);
                EpisodeComponents.DownloadIndicator(hp1.b0(base, 6.0F, 0.0F, 0.0F, 14), composer, 6, 0);
            } else {
                composer.V(1576129404);
            }
            composer.p(false);
            k84 small = TextStyles.small;
            n74.b(" - ", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    k84.a(small, colors.f, 0L, null, null, 0L, 0L, null, 16777214), composer, 6, 0, 131070);
            String feedTitle = item.feedTitle;
            int actionsChanged = actionsBits == 256 ? 1 : 0;
            int invalid2 = (itemBits != 4 && ((dirty & 8) == 0 || !composer.h(item)) ? 0 : 1) | actionsChanged;
            // The feed title has its own click lambda, ItemRowLambda(1), cached under the same
            // item/actions test as the row click.
            Object onFeedClick = composer.K();
            if (invalid2 != 0 || onFeedClick == empty) {
                ItemRowLambda lambda = new ItemRowLambda((byte) 1);
                onFeedClick = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onFeedClick);
            }
            n74.b(feedTitle, um.i(base, false, null, null, (ValueProvider) onFeedClick, 15), 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                    k84.a(small, colors.f, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 24960, 110588);
            // The three p(true) calls close the info row, the text column and the inner row, in
            // that order; the mark-seen button then sits in the outer row.
            composer.p(true);
            composer.p(true);
            composer.p(true);
            String homeFeedsMarkSeen = nd3.l(R.string.common_markSeen, new Object[]{item.title}, composer);
            int actionsChanged2 = actionsBits == 256 ? 1 : 0;
            int invalid3 = (itemBits != 4 && ((dirty & 8) == 0 || !composer.h(item)) ? 0 : 1) | actionsChanged2;
            Object onMarkSeen = composer.K();
            if (invalid3 != 0 || onMarkSeen == empty) {
                ItemRowLambda lambda = new ItemRowLambda((byte) 2);
                onMarkSeen = lambda;
                lambda.first = actions;
                lambda.second = item;
                composer.e0(onMarkSeen);
            }
            ActionButton(homeFeedsMarkSeen, (ValueProvider) onMarkSeen, composer, 0);
            composer.p(true);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            FeedEntryScope restart = new FeedEntryScope((byte) 8);
            restart.third = item;
            restart.fourth = handler;
            restart.first = actions;
            restart.second = i;
            endRestartGroupScope.block = restart;
        }
    }

    /**
     * A ghost AppButton with u52.c as content whose semantics label is the given text; the label
     * lambda is rebuilt only when the label slot is flagged.
     */
    public static final void ActionButton(String label, ValueProvider onClick, p91 composer, int i) {
        composer.W(-1790886610);
        // label contributes 4/2 through composer.f and onClick 32/16 through composer.h.
        int dirty = (composer.f(label) ? 4 : 2) | i | (composer.h(onClick) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            we2 padded = hp1.Y(te2.b, 8.0F);
            int labelChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object semantics = composer.K();
            if (labelChanged != 0 || semantics == d40.a) {
                SemanticsLambda lambda = new SemanticsLambda((byte) 15);
                semantics = lambda;
                lambda.first = label;
                composer.e0(semantics);
            }
            // dirty >> 3 & 0xe moves onClick's slot from 32/16 to 4/2, the first slot of
            // AppButton, so a flagged onClick arrives there as 4; the remaining bits come from
            // 0x30180.
            UiComponents.AppButton(onClick, am3.a(padded, false, (QueryRunner) semantics), ButtonStyle.Ghost, false, null, u52.c, composer, dirty >> 3 & 0xe | 0x30180, 24);
        } else {
            composer.Q();
        }
        ScopeHandle endRestartGroupScope = composer.r();
        if (endRestartGroupScope != null) {
            ActionScope restart = new ActionScope((byte) 1);
            restart.first = label;
            restart.second = onClick;
            endRestartGroupScope.block = restart;
        }
    }

    // Splits the list into a video and an audio section, leaving out empty sections
    public static final ArrayList splitByMediaType(List list, QueryRunner isAudio) {
        // Video comes first: the elements for which isAudio returns false, in input order.
        Integer videoTitle = R.string.home_feeds_video;
        ArrayList video = new ArrayList<>();
        for (Object element : list) {
            if (!(Boolean) isAudio.b(element)) {
                video.add(element);
            }
        }
        jt2 videoSection = new jt2(videoTitle, video);
        Integer audioTitle = R.string.home_feeds_audio;
        ArrayList audio = new ArrayList<>();
        // isAudio is called a second time per element here, so an element lands in exactly one
        // list only when the predicate gives the same answer on both calls.
        for (Object element : list) {
            if ((Boolean) isAudio.b(element)) {
                audio.add(element);
            }
        }
        // Empty groups are dropped: [audio a, video v] gives [(video,[v]), (audio,[a])], an
        // all-audio list gives only the audio section, and an empty list gives an empty result.
        Iterable sections = hp1.U(new jt2[]{videoSection, new jt2(audioTitle, audio)});
        ArrayList nonEmpty = new ArrayList<>();
        for (Object section : sections) {
            if (!((Collection) ((jt2) section).k).isEmpty()) {
                nonEmpty.add(section);
            }
        }
        return nonEmpty;
    }
}
