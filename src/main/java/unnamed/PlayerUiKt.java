/*
 * Builds the UI pieces of a media player page and maps keyboard input to ExoPlayer calls.
 * drawPlayerScreen reads the view model's state into uiState and works out whether a ready video
 * item is showing and whether the device is not in landscape. It then hands top bar, player and
 * details slots to one of two layouts and may add drawPlayerOverlay on top. Every UI method here
 * checks its inputs with composer calls, either emits its nodes or calls Q, and then stores an
 * object holding its arguments in the scope returned by r(). handleKeyEvent acts on a key press
 * and keeps the pre-mute volume in the static savedVolume.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.media3.exoplayer.ExoPlayer;

import biz.elvavo.kpodder.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Holds only static members, and being abstract it cannot be instantiated, so everything is
 * reached through the class itself.
 */
public abstract class PlayerUiKt {

    // Playback speeds that '<' and '>' step through.
    public static final List speeds = hp1.U(new Float[]{0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 1.75F, 2.0F});
    // Volume remembered while muted, restored on the next mute toggle.
    public static float savedVolume = 1.0F;

    /**
     * Lays out a full-width column with an inner column sized by at3.k(companion, 448.0F). Inside
     * are the item's image and a 12.0F spacer, both only when imageUrl is set, and then a box
     * hosting an Android view for exoPlayer through hp1.androidView. dirty records one answer per
     * argument: 4 or 2 from composer.h(exoPlayer), and 32 or 16 from composer.f(feedItem).
     */
    public static final void drawPlayerCard(ExoPlayer exoPlayer, FeedItem feedItem, p91 composer, int i) {
        composer.W(1667371109);
        int dirty = i | (composer.h(exoPlayer) ? 4 : 2) | (composer.f(feedItem) ? 32 : 16);
        // 0x13 keeps bit 0 plus both argument fields. N's second argument is false only for the
        // value 18 (2 | 16), so any set bit 0 or any true composer check makes it true.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            te2 companion = te2.b;
            we2 fillWidth = at3.b(companion, 1.0F);
            uo horizontalAlignment = v63.x;
            VerticalArrangement verticalArrangement = th.b;
            t00 columnPolicy = r00.a(verticalArrangement, horizontalAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            uv2 locals = composer.l();
            we2 materialized = kd0.e0(composer, fillWidth);
            x30.b.getClass();
            // S picks between k(nodeFactory) and h0(). The four eb3.r calls that follow write
            // policy, locals, key hash and modifier in that order, and each nested node below
            // repeats the same steps.
            composer.Y();
            boolean inserting = composer.S;
            pt1 nodeFactory = vu1.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qb setPolicy = v63.F;
            eb3.r(setPolicy, composer, columnPolicy);
            qb setLocals = v63.E;
            eb3.r(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashValue);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            we2 innerModifier = at3.b(at3.k(companion, 448.0F), 1.0F);
            t00 innerPolicy = r00.a(verticalArrangement, horizontalAlignment, composer, 48);
            int innerKeyHash = Long.hashCode(composer.T);
            uv2 innerLocals = composer.l();
            we2 innerMaterialized = kd0.e0(composer, innerModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            eb3.r(setPolicy, composer, innerPolicy);
            eb3.r(setLocals, composer, innerLocals);
            // Takes the place of the boxed key-hash write and the eb3.q call used for the outer
            // node, and receives the same setKeyHash.
            s23.t(innerKeyHash, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, innerMaterialized);
            // Both branches call V with different integers and close with p(false). The image and
            // its trailing spacer exist only in the first branch, so an item without imageUrl gets
            // neither.
            if (feedItem.imageUrl != null) {
                composer.V(-525468163);
                a30.a(feedItem.imageUrl, um.j(tt2.e(at3.b(at3.k(companion, 320.0F), 1.0F), 1.0F), oe3.a(12.0F)), null, null, composer, 0, 12);
                ff3.a(composer, at3.c(companion, 12.0F));
                composer.p(false);
            } else {
                composer.V(-525272119);
                composer.p(false);
            }
            we2 boxModifier = xi0.o(um.j(at3.c(at3.b(companion, 1.0F), 200.0F), oe3.a(12.0F)), c00.b, um.h);
            m52 boxPolicy = uq.c(v63.k, false);
            int boxKeyHash = Long.hashCode(composer.T);
            uv2 boxLocals = composer.l();
            we2 boxMaterialized = kd0.e0(composer, boxModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            eb3.r(setPolicy, composer, boxPolicy);
            eb3.r(setLocals, composer, boxLocals);
            s23.t(boxKeyHash, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, boxMaterialized);
            q11 fillMaxSize = at3.c;
            // View factory and reset lambdas are built only when K() returns the d40.a marker.
            // Neither is given an argument field, so after the first pass the stored objects are
            // reused unchanged.
            Object factoryObj = composer.K();
            oh empty = d40.a;
            if (factoryObj == empty) {
                factoryObj = new PlayerViewLambda((byte) 20);
                composer.e0(factoryObj);
            }
            Lambda1 viewFactory = (Lambda1) factoryObj;
            Object resetObj = composer.K();
            if (resetObj == empty) {
                resetObj = new PlayerViewLambda((byte) 21);
                composer.e0(resetObj);
            }
            Lambda1 onReset = (Lambda1) resetObj;
            // The update object carries exoPlayer in field k, so it is rebuilt whenever
            // composer.h(exoPlayer) is true. Reusing the stored one would keep a reference to the
            // previous player.
            boolean playerChanged = composer.h(exoPlayer);
            Object updateObj = composer.K();
            if (playerChanged || updateObj == empty) {
                PlayerViewUpdate update = new PlayerViewUpdate((byte) 1);
                updateObj = update;
                update.k = exoPlayer;
                // The fence keeps the write to update.k ordered before the later store that hands
                // the object to e0, so no reader can see the object with k unset.
                VarHandle.storeStoreFence();
                composer.e0(updateObj);
            }
            hp1.androidView(viewFactory, fillMaxSize, onReset, (Lambda1) updateObj, composer, 3126);
            // Three p(true) calls match the three nested Y calls: box, inner column and outer
            // column.
            composer.p(true);
            composer.p(true);
            composer.p(true);
        } else {
            // Taken when N returns false. Nothing is emitted, but the scope handoff below still
            // runs.
            composer.Q();
        }
        // When r() returns a scope, its field d receives a PlayerCardRestart holding exoPlayer and
        // feedItem, the two inputs this method reads. A null scope skips the step.
        b83 scope = composer.r();
        if (scope != null) {
            PlayerCardRestart restart = new PlayerCardRestart((byte) 23);
            restart.k = exoPlayer;
            restart.l = feedItem;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Wraps content in a box and a column sized by at3.k(companion, 1024.0F), then calls content
     * with u00.a. No argument bits are added, so (i & 3) != 2 is false only when bit 1 of i is set
     * and bit 0 is clear: i = 2 gives false, while i = 0 or i = 3 gives true.
     */
    public static final void drawContentSlot(d30 content, p91 composer, int i) {
        composer.W(1472027191);
        if (composer.N(i & 1, (i & 3) != 2)) {
            te2 companion = te2.b;
            we2 fill = at3.b(companion, 1.0F);
            m52 boxPolicy = uq.c(v63.l, false);
            int keyHash = Long.hashCode(composer.T);
            uv2 locals = composer.l();
            we2 materialized = kd0.e0(composer, fill);
            x30.b.getClass();
            composer.Y();
            boolean inserting = composer.S;
            pt1 nodeFactory = vu1.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qb setPolicy = v63.F;
            eb3.r(setPolicy, composer, boxPolicy);
            qb setLocals = v63.E;
            eb3.r(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashValue);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            we2 columnModifier = at3.b(at3.k(companion, 1024.0F), 1.0F);
            t00 columnPolicy = r00.a(th.b, v63.w, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            uv2 columnLocals = composer.l();
            we2 columnMaterialized = kd0.e0(composer, columnModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            eb3.r(setPolicy, composer, columnPolicy);
            eb3.r(setLocals, composer, columnLocals);
            s23.t(columnKeyHash, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, columnMaterialized);
            Integer contentChanged = 54;
            // content runs only after all four properties of the column are written.
            content.h(u00.a, composer, contentChanged);
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        // Only content is captured, since it is the method's sole input besides the composer.
        b83 scope = composer.r();
        if (scope != null) {
            ContentSlotRestart restart = new ContentSlotRestart((byte) 4);
            restart.k = content;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Shows the item's title, feed title and description. The description is split into plain and
     * link segments, built into an annotated string that is cached per description and colors, and
     * limited to collapsedLines lines when it is long and not expanded. A ghost button flips the
     * expanded flag, which comes from rememberSaveableState keyed by feedItem.id.
     */
    public static final void drawDescriptionText(FeedItem feedItem, p91 composer, int i) {
        composer.W(-672067427);
        boolean itemChanged = composer.f(feedItem);
        // Used only as the maxLines argument below, and only when collapsible is 1 and expanded
        // holds false.
        int collapsedLines = 4;
        int dirty = i | (itemChanged ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            ot1 colors = r84.b(composer);
            te2 companion = te2.b;
            ff3.a(composer, at3.c(companion, 16.0F));
            String title = feedItem.title;
            String description = feedItem.description;
            // The title style depends on window width: headlineSmall at Breakpoints.Sm or wider,
            // titleLarge below it, and made bold either way.
            n74.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleDefaults.bold(WindowSizes.widthClass(composer).compareTo(Breakpoints.Sm) >= 0 ? TextStyleDefaults.headlineSmall : TextStyleDefaults.titleLarge), composer, 0, 0, 131070);
            // The feed title uses bodyMedium with colors.f, the same style built again for the
            // description text below.
            n74.b(feedItem.feedTitle, hp1.b0(companion, 0.0F, 4.0F, 0.0F, 13), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    k84.a(TextStyleDefaults.bodyMedium, colors.f, 0L, null, null, 0L, 0L, null, 16777214), composer, 48, 0, 131068);
            // When sz3.L(description) is true, only the title and feed title are shown. The method
            // stores its own DescriptionRestart in scope.d and returns, so no expanded state, link
            // parsing or button is created. It returns whether or not a scope exists.
            if (sz3.L(description)) {
                b83 scope = composer.r();
                if (scope != null) {
                    DescriptionRestart restart = new DescriptionRestart((byte) 0);
                    restart.k = feedItem;
                    VarHandle.storeStoreFence();
                    scope.d = restart;
                    return;
                }
                return;
            }
            int collapsible;
            // The test is strictly greater than 300. A 300-character description is always shown
            // in full with no button, while 301 characters gets the button and the collapsed
            // limit.
            if (description.length() > 300) {
                collapsible = 1;
            } else {
                collapsible = 0;
            }
            // Keying the expanded flag by feedItem.id gives each item its own flag. Another item
            // starts from whatever pt1((byte) 26) produces.
            Object[] saveKeys = {feedItem.id};
            Object expandedInit = composer.K();
            oh empty = d40.a;
            if (expandedInit == empty) {
                expandedInit = new pt1((byte) 26);
                composer.e0(expandedInit);
            }
            ri2 expanded = (ri2) sn4.rememberSaveableState(saveKeys, (Lambda0) expandedInit, composer, 48);
            long linkColor = colors.g;
            Decoration underline = Decoration.Underline;
            // Link spans get colors.g and an underline. The other arguments stay at their
            // defaults.
            TextSpanStyle linkSpanStyle = new TextSpanStyle(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, underline, null, 61438);
            LinkStyles linkStyles = new LinkStyles(linkSpanStyle, null, null, null);
            // The cache key is description plus colors, because the link color comes from
            // colors.g. linkStyles is built anew on every pass but is not part of the key.
            boolean textChanged = composer.f(description) | composer.f(colors);
            Object annotatedObj = composer.K();
            if (textChanged || annotatedObj == empty) {
                AnnotatedStringBuilder builder = new AnnotatedStringBuilder();
                ArrayList list = new ArrayList<>();
                y93 regex = DescriptionLinks.pattern;
                regex.getClass();
                if (description.length() < 0) {
                    String message = "Start index out of bounds: 0, input length: " + description.length();
                    throw new IndexOutOfBoundsException(message);
                }
                // firstMatch holds the regex and the text, and NextMatch steps from one match to
                // the next. The loop below treats the matches as coming in increasing start order,
                // since each plain segment runs from position up to the next match.
                FirstMatch firstMatch = new FirstMatch((byte) 10);
                firstMatch.regex = regex;
                firstMatch.text = description;
                VarHandle.storeStoreFence();
                NextMatch nextMatch = NextMatch.INSTANCE;
                Sequence matches = Sequences.generate(firstMatch, nextMatch);
                Iterator iterator = matches.iterator();
                // position is the first description index not yet copied into a segment.
                int position = 0;
                // Split the description into plain text and link segments.
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    MatchResult match = (MatchResult) iterator.next();
                    String matched = match.getValue();
                    matched.getClass();
                    // The match is passed through trailingPunctuation.e with an empty replacement.
                    // The shortened url, not the raw match, becomes both the text and the target
                    // of the link segment.
                    String url = DescriptionLinks.trailingPunctuation.e(matched, "");
                    // Drop a trailing ')' that has no opening '(' in the link.
                    if (StringsKt.endsWith(url, ")", false) && !sz3.E(url, "(", false)) {
                        int length = url.length() - 1;
                        if (length < 0) {
                            length = 0;
                        }
                        // a0 receives url.length() - 1. For example, for "x.io/a)" (7 characters)
                        // it receives 6.
                        url = sz3.a0(url, length);
                    }
                    // Text between position and this match becomes a plain segment with b left
                    // null. When the match starts exactly at position, no empty segment is added.
                    if (match.getRange().getFirst() > position) {
                        String text = description.substring(position, match.getRange().getFirst());
                        DescriptionSegment segment = new DescriptionSegment();
                        segment.a = text;
                        segment.b = null;
                        VarHandle.storeStoreFence();
                        list.add(segment);
                    }
                    DescriptionSegment segment = new DescriptionSegment();
                    segment.a = url;
                    segment.b = url;
                    VarHandle.storeStoreFence();
                    list.add(segment);
                    int start = match.getRange().getFirst();
                    // position advances by the shortened url's length, not the raw match's, so
                    // characters stripped from the end of a match are copied into the next plain
                    // segment rather than dropped. For example, a match at 10 whose raw value has
                    // 12 characters but whose url keeps 11 sets position to 21, and index 21
                    // starts the next plain text.
                    position = url.length() + start;
                }
                // Covers any tail after the last link, or the whole description when nothing
                // matched.
                if (position < description.length()) {
                    String text = description.substring(position);
                    DescriptionSegment segment = new DescriptionSegment();
                    segment.a = text;
                    segment.b = null;
                    VarHandle.storeStoreFence();
                    list.add(segment);
                }
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object element = list.get(index);
                    index++;
                    DescriptionSegment segment = (DescriptionSegment) element;
                    String url = segment.b;
                    String text = segment.a;
                    // A non-null b marks a link, whose text is appended between builder.e and
                    // builder.d with a UrlLink carrying linkStyles. The finally block runs d for
                    // the handle from e even if c throws, so every e call is matched.
                    if (url != null) {
                        int handle = builder.e(new UrlLink(url, linkStyles, null));
                        try {
                            builder.c(text);
                        } finally {
                            builder.d(handle);
                        }
                        continue;
                    }
                    builder.c(text);
                }
                // f() yields the value stored through e0. Later passes read it back as od while
                // description and colors stay the same.
                annotatedObj = builder.f();
                composer.e0(annotatedObj);
            }
            od annotated = (od) annotatedObj;
            we2 textModifier = hp1.b0(companion, 0.0F, 12.0F, 0.0F, 13);
            k84 textStyle = k84.a(TextStyleDefaults.bodyMedium, colors.f, 0L, null, null, 0L, 0L, null, 16777214);
            // The line limit is Integer.MAX_VALUE when the text is short or expanded holds true,
            // otherwise collapsedLines. For example, a 500-character description with expanded
            // false shows at most 4 lines.
            n74.c(annotated, textModifier, 0L, 0L, 0L, 0L, 2, false,
                    collapsible == 0 || ((Boolean) expanded.getValue()).booleanValue() ? Integer.MAX_VALUE : collapsedLines, 0, null, null, textStyle, composer,
                    48, 384, 241660);
            // The button exists only for collapsible descriptions. Each branch pairs its V call
            // with p(false).
            if (collapsible != 0) {
                composer.V(1578000676);
                boolean expandedChanged = composer.f(expanded);
                Object toggleObj = composer.K();
                if (expandedChanged || toggleObj == empty) {
                    // BooleanStateClick holds expanded in k and is rebuilt whenever
                    // composer.f(expanded) is true, so a new state object never pairs with an old
                    // click handler.
                    BooleanStateClick toggle = new BooleanStateClick((byte) 10);
                    toggleObj = toggle;
                    toggle.k = expanded;
                    VarHandle.storeStoreFence();
                    composer.e0(toggleObj);
                }
                Lambda0 onToggle = (Lambda0) toggleObj;
                we2 buttonModifier = h60.r0(-12.0F);
                ButtonStyle ghost = ButtonStyle.Ghost;
                // The label object receives the same expanded state as the click handler, but it
                // is built on every pass rather than cached.
                DescriptionToggleLabel label = new DescriptionToggleLabel((byte) 2);
                label.k = expanded;
                VarHandle.storeStoreFence();
                a30.c(onToggle, buttonModifier, ghost, false, null, hk.j0(-1640392800, label, composer), composer, 197040, 24);
                composer.p(false);
            } else {
                composer.V(1578216901);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        // Reached on the full path and when N returns false. The early return above stores its own
        // object instead.
        b83 scope = composer.r();
        if (scope != null) {
            DescriptionRestart restart = new DescriptionRestart((byte) 1);
            restart.k = feedItem;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Shows a dialog through kd0.c built from onDismiss, DialogOptions(231, false, false) and a
     * PlayerPageLambda content holding feedItem, exoPlayer and onDismiss. Unlike the other methods
     * here, an argument's bits are computed only when the caller left that field of changed at
     * zero.
     */
    public static final void drawPlayerOverlay(ExoPlayer exoPlayer, FeedItem feedItem, Lambda0 onDismiss, p91 composer, int changed) {
        composer.W(547407656);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(exoPlayer) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 of changed picks the check for feedItem: composer.f when the bit is clear,
            // composer.h when it is set. Either result maps to 32 or 16.
            dirty |= ((changed & 0x40) == 0 ? composer.f(feedItem) : composer.h(feedItem)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onDismiss) ? 256 : 128;
        }
        // 0x93 keeps bit 0 and the three argument fields. 146 is 2 | 16 | 128, the value when
        // every field holds its low answer and bit 0 is clear.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            DialogOptions properties = new DialogOptions(231, false, false);
            PlayerPageLambda content = new PlayerPageLambda((byte) 0);
            content.k = feedItem;
            content.l = exoPlayer;
            content.m = onDismiss;
            VarHandle.storeStoreFence();
            // dirty >> 6 & 0xe moves onDismiss's field (128 or 256) down to 2 or 4, and 0x1b0 is
            // ORed in. For example, dirty with 256 set yields 4 | 0x1b0 = 0x1b4.
            kd0.c(onDismiss, properties, hk.j0(-456411791, content, composer), composer, dirty >> 6 & 0xe | 0x1b0);
        } else {
            composer.Q();
        }
        b83 scope = composer.r();
        if (scope != null) {
            PlayerOverlayRestart restart = new PlayerOverlayRestart((byte) 11);
            restart.n = exoPlayer;
            restart.k = feedItem;
            restart.m = onDismiss;
            // restart.l keeps the incoming changed, not the computed dirty.
            restart.l = changed;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Shows a full-width box holding content from a30.d. The title and hint ints go unchanged to
     * ErrorCardContent and ErrorCardRestart. composer.d gives 4 or 2 for title and 32 or 16 for
     * hint.
     */
    public static final void drawErrorCard(int title, int hint, p91 composer, int i) {
        composer.W(1785854244);
        int dirty = i | (composer.d(title) ? 4 : 2) | (composer.d(hint) ? 32 : 16);
        // 0x13 covers bit 0 and the title and hint bits. 18 is 2 | 16, meaning neither composer.d
        // check returned true.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            te2 companion = te2.b;
            we2 fill = at3.b(companion, 1.0F);
            m52 boxPolicy = uq.c(v63.l, false);
            int keyHash = Long.hashCode(composer.T);
            uv2 locals = composer.l();
            we2 materialized = kd0.e0(composer, fill);
            x30.b.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(vu1.b0);
            } else {
                composer.h0();
            }
            eb3.r(v63.F, composer, boxPolicy);
            eb3.r(v63.E, composer, locals);
            Integer keyHashValue = keyHash;
            eb3.r(v63.G, composer, keyHashValue);
            eb3.q(composer);
            eb3.r(v63.D, composer, materialized);
            we2 contentModifier = at3.b(at3.k(companion, 448.0F), 1.0F);
            // The semantics lambda captures nothing, so it is created on the first pass only and
            // then reused. am3.a applies it to contentModifier with false.
            Object semanticsObj = composer.K();
            if (semanticsObj == d40.a) {
                semanticsObj = new PlayerViewLambda((byte) 18);
                composer.e0(semanticsObj);
            }
            we2 semanticsModifier = am3.a(contentModifier, false, (Lambda1) semanticsObj);
            // ErrorCardContent is built on every pass where N returns true and is not cached, so
            // new title and hint values always reach it.
            ErrorCardContent content = new ErrorCardContent((byte) 1);
            content.title = title;
            content.hint = hint;
            VarHandle.storeStoreFence();
            a30.d(semanticsModifier, hk.j0(604580445, content, composer), composer, 48);
            composer.p(true);
        } else {
            composer.Q();
        }
        b83 scope = composer.r();
        if (scope != null) {
            ErrorCardRestart restart = new ErrorCardRestart();
            restart.title = title;
            restart.hint = hint;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Collects viewModel.state into uiState and registers u52.launchedEffect calls keyed by item
     * id, orientation, overlay flag and Unit. It attaches a focus requester, a key handler and
     * focusable to the root modifier, then lays out top bar, player and details slots. Pending
     * states still supply an item to the top bar and details slots. hasVideo, the overlay and the
     * first effect need a ReadyPlayerUiState.
     */
    public static final void drawPlayerScreen(PlayerViewModel viewModel, ExoPlayer exoPlayer, EpisodeCallbacks navigator, p91 composer, int i) {
        // A null viewModel throws NullPointerException here, before any composer call is made.
        viewModel.getClass();
        composer.W(-2026475877);
        // viewModel and exoPlayer are checked with composer.h and navigator with composer.f,
        // giving the fields 4/2, 32/16 and 256/128.
        int dirty = i | (composer.h(viewModel) ? 4 : 2) | (composer.h(exoPlayer) ? 32 : 16) | (composer.f(navigator) ? 256 : 128);
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            fx3 uiState = xi0.r(viewModel.state, composer);
            PlayerUiState current = (PlayerUiState) uiState.getValue();
            ReadyPlayerUiState ready;
            if (current instanceof ReadyPlayerUiState) {
                ready = (ReadyPlayerUiState) current;
            } else {
                ready = null;
            }
            oh empty = d40.a;
            // Without a ready state no effect is registered. Both branches call V with different
            // integers and share the p(false) after the if.
            if (ready == null) {
                composer.V(-682347302);
            } else {
                composer.V(-682347301);
                String itemId = ready.item.id;
                // (dirty & 0xe) == 4 already records composer.h(viewModel) returning true, so the
                // second h call runs only when that field holds 2. composer.h(ready) always runs,
                // because | does not short-circuit.
                boolean changed = ((dirty & 0xe) == 4 || composer.h(viewModel)) | composer.h(ready);
                Object effectObj = composer.K();
                if (changed || effectObj == empty) {
                    effectObj = new PlayerPageEffect(viewModel, ready, null, (byte) 4);
                    composer.e0(effectObj);
                }
                // itemId is the key argument. A new ready object with the same id still rebuilds
                // effectObj, because composer.h(ready) is part of changed.
                u52.launchedEffect((Lambda2) effectObj, composer, itemId);
            }
            composer.p(false);
            // The state is read again rather than reusing current. hasVideo and everything below
            // depend on this second read.
            PlayerUiState latest = (PlayerUiState) uiState.getValue();
            ReadyPlayerUiState latestReady;
            if (latest instanceof ReadyPlayerUiState) {
                latestReady = (ReadyPlayerUiState) latest;
            } else {
                latestReady = null;
            }
            boolean hasVideo;
            // Video only when the state is ready and the item is not audio. Pending or other
            // states count as audio.
            if (latestReady != null && !latestReady.item.audio) {
                hasVideo = true;
            } else {
                hasVideo = false;
            }
            boolean portrait;
            // Any orientation other than ORIENTATION_LANDSCAPE, including ORIENTATION_UNDEFINED,
            // counts as portrait.
            if (((Configuration) composer.j(AndroidCompositionLocals_androidKt.getLocalConfiguration())).orientation != Configuration.ORIENTATION_LANDSCAPE) {
                portrait = true;
            } else {
                portrait = false;
            }
            Object[] overlayKeys = new Object[0];
            Object overlayInit = composer.K();
            if (overlayInit == empty) {
                overlayInit = new pt1((byte) 27);
                composer.e0(overlayInit);
            }
            // An empty key array gives the overlay flag no key of its own. Its first value comes
            // from pt1((byte) 27).
            ri2 overlayVisible = (ri2) sn4.rememberSaveableState(overlayKeys, (Lambda0) overlayInit, composer, 48);
            Object[] orientationKeys = new Object[0];
            boolean portraitChanged = composer.g(portrait);
            Object orientationInit = composer.K();
            // OrientationStateInit captures portrait, so it is rebuilt whenever
            // composer.g(portrait) is true. The state itself gets an empty key array and 0 as its
            // last argument.
            if (portraitChanged || orientationInit == empty) {
                OrientationStateInit initializer = new OrientationStateInit();
                orientationInit = initializer;
                initializer.j = portrait;
                VarHandle.storeStoreFence();
                composer.e0(orientationInit);
            }
            ri2 savedOrientation = (ri2) sn4.rememberSaveableState(orientationKeys, (Lambda0) orientationInit, composer, 0);
            Boolean portraitKey = portrait;
            // Six inputs feed this check, and | evaluates every composer call on every pass.
            boolean orientationChanged = composer.g(portrait) | composer.f(savedOrientation) | composer.f(overlayVisible) | composer.g(hasVideo) | composer.h(exoPlayer) | composer.h(latestReady);
            Object cachedEffect = composer.K();
            Object orientationEffect;
            ReadyPlayerUiState readyState;
            boolean isPortrait;
            ri2 overlay;
            // Both branches leave readyState, isPortrait and overlay equal to latestReady,
            // portrait and overlayVisible. Only orientationEffect differs between the stored and
            // the new object, and the code below reads these three names.
            if (!orientationChanged && cachedEffect != empty) {
                orientationEffect = cachedEffect;
                readyState = latestReady;
                isPortrait = portrait;
                overlay = overlayVisible;
            } else {
                orientationEffect = new OrientationEffect(isPortrait = portrait, hasVideo, exoPlayer, readyState = latestReady, savedOrientation, overlay = overlayVisible, null);
                composer.e0(orientationEffect);
            }
            // The key is portrait boxed as a Boolean, so it changes only when the device moves
            // into or out of landscape.
            u52.launchedEffect((Lambda2) orientationEffect, composer, portraitKey);
            Object requesterObj = composer.K();
            // The requester and FocusEffect are each created once, since neither depends on any
            // argument. FocusEffect's key, Unit.INSTANCE, never changes.
            if (requesterObj == empty) {
                requesterObj = new h51();
                composer.e0(requesterObj);
            }
            h51 focusRequester = (h51) requesterObj;
            Object focusEffect = composer.K();
            if (focusEffect == empty) {
                focusEffect = new FocusEffect(focusRequester, null, (byte) 1);
                composer.e0(focusEffect);
            }
            u52.launchedEffect((Lambda2) focusEffect, composer, Unit.INSTANCE);
            // focusModifier is the base of screenModifier, which both layout branches below extend
            // with at3.c.
            we2 focusModifier = kp4.y(te2.b, focusRequester);
            // (dirty & 0x380) == 256 means composer.f(navigator) returned true. navigator is
            // captured in keyHandler.n, so a new navigator must rebuild the handler.
            boolean keyHandlerChanged = composer.h(readyState) | composer.h(exoPlayer) | composer.g(hasVideo) | composer.f(overlay) | (dirty & 0x380) == 256;
            Object keyHandlerObj = composer.K();
            if (keyHandlerChanged || keyHandlerObj == empty) {
                PlayerKeyHandler keyHandler = new PlayerKeyHandler();
                keyHandlerObj = keyHandler;
                keyHandler.j = readyState;
                keyHandler.k = exoPlayer;
                keyHandler.l = hasVideo;
                keyHandler.m = overlay;
                keyHandler.n = navigator;
                VarHandle.storeStoreFence();
                composer.e0(keyHandlerObj);
            }
            we2 screenModifier = s6.focusable(KeyEventsAndBoxes.onKeyEvent(focusModifier, (Lambda1) keyHandlerObj), true, null);
            Boolean overlayValue = (Boolean) overlay.getValue();
            overlayValue.booleanValue();
            boolean overlayChanged = composer.h(readyState) | composer.f(overlay);
            Object overlayEffect = composer.K();
            // PlayerPageEffect((byte) 5) captures readyState and overlay. It is keyed by the
            // overlay value read just above, so a change of that flag changes the key.
            if (overlayChanged || overlayEffect == empty) {
                overlayEffect = new PlayerPageEffect(readyState, overlay, null, (byte) 5);
                composer.e0(overlayEffect);
            }
            u52.launchedEffect((Lambda2) overlayEffect, composer, overlayValue);
            // hasVideo is true only when readyState is non-null, so readyState.item below cannot
            // throw NullPointerException.
            if (hasVideo && (Boolean) overlay.getValue()) {
                composer.V(-680854310);
                FeedItem overlayItem = readyState.item;
                boolean dismissChanged = composer.f(overlay);
                Object dismissObj = composer.K();
                if (dismissChanged || dismissObj == empty) {
                    BooleanStateClick hide = new BooleanStateClick((byte) 11);
                    dismissObj = hide;
                    hide.k = overlay;
                    VarHandle.storeStoreFence();
                    composer.e0(dismissObj);
                }
                // dirty >> 3 & 0xe moves exoPlayer's field (16 or 32) to 2 or 4, the field
                // drawPlayerOverlay tests with changed & 6, so it skips its own
                // composer.h(exoPlayer). The other fields pass as zero, so feedItem and onDismiss
                // are checked there.
                drawPlayerOverlay(exoPlayer, overlayItem, (Lambda0) dismissObj, composer, dirty >> 3 & 0xe);
                composer.p(false);
            } else {
                composer.V(-680780313);
                composer.p(false);
            }
            // Ready and pending states both yield an item here, so top bar and details get one
            // before the state is ready. Any other state gives null.
            PlayerUiState shown = (PlayerUiState) uiState.getValue();
            FeedItem shownItem;
            if (shown instanceof ReadyPlayerUiState) {
                shownItem = ((ReadyPlayerUiState) shown).item;
            } else if (shown instanceof PendingPlayerUiState) {
                shownItem = ((PendingPlayerUiState) shown).item;
            } else {
                shownItem = null;
            }
            // Neither PlayerSlot nor the two slot objects below are cached, so each pass hands
            // them the current readyState, hasVideo, player, orientation, overlay and shown item.
            PlayerSlot playerContent = new PlayerSlot();
            playerContent.j = readyState;
            playerContent.k = hasVideo;
            playerContent.l = exoPlayer;
            playerContent.m = isPortrait;
            playerContent.n = overlay;
            VarHandle.storeStoreFence();
            d30 playerSlot = hk.j0(-1825864878, playerContent, composer);
            ContentLambda topBarContent = new ContentLambda((byte) 5);
            topBarContent.first = shownItem;
            topBarContent.second = navigator;
            topBarContent.third = viewModel;
            topBarContent.fourth = readyState;
            VarHandle.storeStoreFence();
            d30 topBarSlot = hk.j0(-1888262834, topBarContent, composer);
            ComposeLambdaBody detailsContent = new ComposeLambdaBody((byte) 7);
            detailsContent.capturedFirst = shownItem;
            detailsContent.capturedSecond = uiState;
            VarHandle.storeStoreFence();
            d30 detailsSlot = hk.j0(305943850, detailsContent, composer);
            // Video in portrait calls a30.j on the at3.c modifier with PlayerPageLayout((byte) 1).
            // Every other case builds a column whose modifier adds vs.N(..., vs.F(composer)), then
            // calls a30.j with null and PlayerPageLayout((byte) 2). Both get the same three slots.
            if (hasVideo && isPortrait) {
                composer.V(-679331900);
                we2 layoutModifier = screenModifier.d(at3.c);
                PlayerPageLayout layout = new PlayerPageLayout((byte) 1);
                layout.k = topBarSlot;
                layout.l = playerSlot;
                layout.m = detailsSlot;
                VarHandle.storeStoreFence();
                a30.j(layoutModifier, hk.j0(1291516823, layout, composer), composer, 48, 0);
                composer.p(false);
            } else {
                composer.V(-679007454);
                we2 scrollModifier = vs.N(screenModifier.d(at3.c), vs.F(composer));
                t00 columnPolicy = r00.a(th.b, v63.w, composer, 0);
                int keyHash = Long.hashCode(composer.T);
                uv2 locals = composer.l();
                we2 materialized = kd0.e0(composer, scrollModifier);
                x30.b.getClass();
                composer.Y();
                if (composer.S) {
                    composer.k(vu1.b0);
                } else {
                    composer.h0();
                }
                eb3.r(v63.F, composer, columnPolicy);
                eb3.r(v63.E, composer, locals);
                Integer keyHashValue = keyHash;
                eb3.r(v63.G, composer, keyHashValue);
                eb3.q(composer);
                eb3.r(v63.D, composer, materialized);
                PlayerPageLayout layout = new PlayerPageLayout((byte) 2);
                layout.k = topBarSlot;
                layout.l = playerSlot;
                layout.m = detailsSlot;
                VarHandle.storeStoreFence();
                a30.j(null, hk.j0(244462840, layout, composer), composer, 48, 1);
                // p(true) pairs with the column's Y call and p(false) with this branch's V call.
                composer.p(true);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        // Captures viewModel, exoPlayer and navigator, the three inputs the method reads.
        b83 scope = composer.r();
        if (scope != null) {
            PlayerPageLambda restart = new PlayerPageLambda((byte) 10);
            restart.k = viewModel;
            restart.l = exoPlayer;
            restart.m = navigator;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Builds a full-width row with a weighted box holding the back button, labelled
     * R.string.common_back. When feedItem is non-null, a ghost button follows whose MarkSeenClick
     * holds onMarkSeen and the item. u52.b receives false and onBack before the row starts.
     */
    public static final void drawTopBar(FeedItem feedItem, Lambda0 onBack, Lambda1 onMarkSeen, p91 composer, int i) {
        composer.W(603642709);
        int dirty = i | (composer.f(feedItem) ? 4 : 2) | (composer.h(onBack) ? 32 : 16) | (composer.h(onMarkSeen) ? 256 : 128);
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // 0x70 is 16 | 32, onBack's field alone. It goes to u52.b and a30.b, which both get
            // onBack as their second argument.
            int onBackBits = dirty & 0x70;
            u52.b(false, onBack, composer, onBackBits);
            we2 fillWidth = at3.b(te2.b, 1.0F);
            vo centerVertically = v63.u;
            bf3 rowPolicy = af3.a(th.a, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            uv2 locals = composer.l();
            we2 materialized = kd0.e0(composer, fillWidth);
            x30.b.getClass();
            composer.Y();
            boolean inserting = composer.S;
            pt1 nodeFactory = vu1.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qb setPolicy = v63.F;
            eb3.r(setPolicy, composer, rowPolicy);
            qb setLocals = v63.E;
            eb3.r(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashValue);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            WeightModifier weight = new WeightModifier(1.0F, true);
            m52 boxPolicy = uq.c(v63.k, false);
            int boxKeyHash = Long.hashCode(composer.T);
            uv2 boxLocals = composer.l();
            we2 boxMaterialized = kd0.e0(composer, weight);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            eb3.r(setPolicy, composer, boxPolicy);
            eb3.r(setLocals, composer, boxLocals);
            s23.t(boxKeyHash, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, boxMaterialized);
            a30.b(nd3.k(R.string.common_back, composer), onBack, composer, onBackBits);
            composer.p(true);
            if (feedItem != null) {
                composer.V(-873322424);
                String label = nd3.k(R.string.player_markSeenAndClose, composer);
                // changed is 1 when feedItem's field holds 4 or onMarkSeen's holds 256, meaning
                // composer.f(feedItem) or composer.h(onMarkSeen) returned true. MarkSeenClick
                // captures both values.
                int changed = ((dirty & 0xe) != 4 ? 0 : 1) | ((dirty & 0x380) == 256 ? 1 : 0);
                Object clickObj = composer.K();
                oh empty = d40.a;
                if (changed != 0 || clickObj == empty) {
                    MarkSeenClick markSeen = new MarkSeenClick((byte) 2);
                    clickObj = markSeen;
                    markSeen.onMarkSeen = onMarkSeen;
                    markSeen.feedItem = feedItem;
                    VarHandle.storeStoreFence();
                    composer.e0(clickObj);
                }
                Lambda0 onClick = (Lambda0) clickObj;
                we2 buttonModifier = h60.r0(12.0F);
                boolean labelChanged = composer.f(label);
                Object semanticsObj = composer.K();
                // The semantics lambda captures label, so a different label string rebuilds it.
                // am3.a then attaches it to the button's modifier with false.
                if (labelChanged || semanticsObj == empty) {
                    ReceiverLambda contentDescription = new ReceiverLambda((byte) 22);
                    semanticsObj = contentDescription;
                    contentDescription.k = label;
                    VarHandle.storeStoreFence();
                    composer.e0(semanticsObj);
                }
                // The button content is the static MarkSeenButton.content, so only the click
                // handler and semantics vary between passes.
                a30.c(onClick, am3.a(buttonModifier, false, (Lambda1) semanticsObj), ButtonStyle.Ghost, false, null, MarkSeenButton.content, composer, 196992, 24);
                composer.p(false);
            } else {
                composer.V(-872975503);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        b83 scope = composer.r();
        if (scope != null) {
            PlayerPageLambda restart = new PlayerPageLambda((byte) 11);
            restart.k = feedItem;
            restart.m = onBack;
            restart.l = onMarkSeen;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Hosts an Android view for exoPlayer in a box, with feedItem's artwork added after it until
     * frameRendered holds true. frameRendered is false for each new feedItem.id and is given, with
     * the player, to FirstFrameListener, which goes to u52.c. The view factory captures le3.i's
     * result for onPlayerView. PlayerActionHandler holds useController and the player and is the
     * update argument.
     */
    public static final void drawControls(ExoPlayer exoPlayer, FeedItem feedItem, boolean useController, boolean fillWidth, Lambda1 onPlayerView, p91 composer, int i) {
        composer.W(1515278821);
        int dirty = i | (composer.h(exoPlayer) ? 4 : 2) | (composer.f(feedItem) ? 32 : 16) | (composer.g(useController) ? 256 : 128) | (composer.g(fillWidth) ? 2048 : 1024)
                | (composer.h(onPlayerView) ? 16384 : 8192);
        // 0x2493 keeps bit 0 and the five argument fields. 9362 is 2 | 16 | 128 | 1024 | 8192, the
        // value when every check returned false and bit 0 is clear.
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            boolean idChanged = composer.f(feedItem.id);
            Object renderedObj = composer.K();
            oh empty = d40.a;
            // The flag is keyed by feedItem.id alone. A new id gets a fresh false flag, while a
            // new FeedItem object with the same id keeps the current one.
            if (idChanged || renderedObj == empty) {
                renderedObj = le3.g(Boolean.FALSE);
                composer.e0(renderedObj);
            }
            ri2 frameRendered = (ri2) renderedObj;
            boolean listenerChanged = composer.f(frameRendered) | composer.h(exoPlayer);
            Object listenerObj = composer.K();
            // The listener captures both frameRendered and the player, so a change to either
            // builds a new one before u52.c receives it.
            if (listenerChanged || listenerObj == empty) {
                FirstFrameListener listener = new FirstFrameListener((byte) 1);
                listenerObj = listener;
                listener.exoPlayer = exoPlayer;
                listener.frameRendered = frameRendered;
                VarHandle.storeStoreFence();
                composer.e0(listenerObj);
            }
            u52.c(exoPlayer, (Lambda1) listenerObj, composer);
            // The factory below captures this value and is rebuilt only when composer.f reports it
            // changed, not on each new onPlayerView argument.
            ri2 latestOnPlayerView = le3.i(onPlayerView, composer);
            te2 companion = te2.b;
            we2 fill = at3.b(companion, 1.0F);
            m52 outerPolicy = uq.c(v63.o, false);
            int keyHash = Long.hashCode(composer.T);
            uv2 locals = composer.l();
            we2 materialized = kd0.e0(composer, fill);
            x30.b.getClass();
            composer.Y();
            boolean inserting = composer.S;
            fx3 frameState = frameRendered;
            pt1 nodeFactory = vu1.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qb setPolicy = v63.F;
            eb3.r(setPolicy, composer, outerPolicy);
            qb setLocals = v63.E;
            eb3.r(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            qb setKeyHash = v63.G;
            eb3.r(setKeyHash, composer, keyHashValue);
            eb3.q(composer);
            qb setModifier = v63.D;
            eb3.r(setModifier, composer, materialized);
            composer.V(1143481809);
            // The low 32 bits of a() on the c50.u value are taken as an int and converted by A0 on
            // the c50.h value. When fillWidth is false, this result minus 128 becomes at3.e's
            // third argument, so for example 800 gives 672.
            float screenHeight = ((ti0) composer.j(c50.h)).A0((int) (((tv1) (ml4) composer.j(c50.u)).a() & 0xffffffffL));
            composer.p(false);
            // fillWidth picks between at3.b(companion, 1.0F) and at3.e(...). Either result then
            // goes through tt2.e with 1.7777778F, um.j with oe3.a(12.0F), and xi0.o with c00.b and
            // um.h.
            we2 videoModifier = xi0.o(um.j(tt2.e(fillWidth ? at3.b(companion, 1.0F) : at3.e(companion, 0.0F, screenHeight - 128.0F, 1), 1.7777778F), oe3.a(12.0F)),
                    c00.b, um.h);
            m52 boxPolicy = uq.c(v63.k, false);
            int boxKeyHash = Long.hashCode(composer.T);
            uv2 boxLocals = composer.l();
            we2 boxMaterialized = kd0.e0(composer, videoModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            eb3.r(setPolicy, composer, boxPolicy);
            eb3.r(setLocals, composer, boxLocals);
            s23.t(boxKeyHash, composer, setKeyHash, composer);
            eb3.r(setModifier, composer, boxMaterialized);
            q11 fillMaxSize = at3.c;
            boolean callbackChanged = composer.f(latestOnPlayerView);
            Object factoryObj = composer.K();
            if (callbackChanged || factoryObj == empty) {
                PlayerViewFactory factory = new PlayerViewFactory((byte) 7);
                factoryObj = factory;
                factory.latestOnPlayerView = latestOnPlayerView;
                VarHandle.storeStoreFence();
                composer.e0(factoryObj);
            }
            Lambda1 viewFactory = (Lambda1) factoryObj;
            Object resetObj = composer.K();
            if (resetObj == empty) {
                resetObj = new PlayerViewLambda((byte) 19);
                composer.e0(resetObj);
            }
            Lambda1 onReset = (Lambda1) resetObj;
            // A change in the useController field (256) or a new player rebuilds
            // PlayerActionHandler. fillWidth and onPlayerView do not affect it.
            boolean updateChanged = (dirty & 0x380) == 256 | composer.h(exoPlayer);
            Object updateObj = composer.K();
            if (updateChanged || updateObj == empty) {
                PlayerActionHandler update = new PlayerActionHandler((byte) 1);
                updateObj = update;
                update.enabled = useController;
                update.target = exoPlayer;
                VarHandle.storeStoreFence();
                composer.e0(updateObj);
            }
            hp1.androidView(viewFactory, fillMaxSize, onReset, (Lambda1) updateObj, composer, 3120);
            // Show the artwork until the first video frame is rendered.
            if (!(Boolean) frameState.getValue()) {
                composer.V(1652828969);
                // The artwork takes the same fillMaxSize as the view and sits in the same box.
                a30.a(feedItem.imageUrl, fillMaxSize, null, null, composer, 48, 12);
            } else {
                composer.V(-301863383);
            }
            // p(false) pairs with whichever V call ran, and the two p(true) calls pair with the
            // inner and outer box Y calls.
            composer.p(false);
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        // Captures all five inputs, with the booleans in k and l and the references in m, n and o.
        b83 scope = composer.r();
        if (scope != null) {
            ControlsRestart restart = new ControlsRestart((byte) 0);
            restart.m = exoPlayer;
            restart.n = feedItem;
            restart.k = useController;
            restart.l = fillWidth;
            restart.o = onPlayerView;
            VarHandle.storeStoreFence();
            scope.d = restart;
        }
    }

    /**
     * Returns true when the key press was acted on. Only events for which kp4.C gives 2 are
     * considered. Ctrl, Alt or Meta makes it return false, and Shift is allowed but read only for
     * Escape and Back.
     */
    public static final boolean handleKeyEvent(KeyEvent keyEvent, ExoPlayer exoPlayer, boolean hasVideo, Lambda0 onVideoKey, Lambda1 onToggleKey) {
        if (kp4.C(keyEvent) != 2) {
            return false;
        }
        if (!keyEvent.isCtrlPressed() && !keyEvent.isAltPressed() && !keyEvent.isMetaPressed()) {
            // Read once and used only after every named-key check fails. A key with no character
            // yields 0, which matches none of the '<', '>' or digit checks.
            char unicodeChar = (char) keyEvent.getUnicodeChar();
            if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.Escape) || PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.Back)) {
                // Escape and Back hand the Shift state to onToggleKey and never touch the player,
                // yet the method still returns true.
                onToggleKey.b(keyEvent.isShiftPressed());
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.Spacebar) || PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.K)) {
                // Inverts getPlayWhenReady(), so one key acts as both play and pause.
                if (exoPlayer.getPlayWhenReady()) {
                    exoPlayer.setPlayWhenReady(false);
                } else {
                    exoPlayer.setPlayWhenReady(true);
                }
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.DirectionLeft) || PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.J)) {
                // seekBack and seekForward use the player's own configured increments, so these
                // keys take no step size from this method.
                exoPlayer.seekBack();
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.DirectionRight) || PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.L)) {
                exoPlayer.seekForward();
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.DirectionUp)) {
                // Raises volume by 0.1 up to 1.0, so 0.95 becomes 1.0. At 1.0 the volume stays
                // put, though the key still counts as handled.
                exoPlayer.setVolume(Math.min(1.0F, exoPlayer.getVolume() + 0.1F));
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.DirectionDown)) {
                // Lowers volume by 0.1 down to 0.0, so 0.05 becomes 0.0. This path does not update
                // savedVolume.
                exoPlayer.setVolume(Math.max(0.0F, exoPlayer.getVolume() - 0.1F));
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.M)) {
                // Mute toggle: remember the volume and restore it on the next press.
                // Only a positive volume is stored in savedVolume. If it reached zero through the
                // step-down key, the next press writes back the last stored value, or 1.0 if none
                // was stored yet.
                if (exoPlayer.getVolume() > 0.0F) {
                    savedVolume = exoPlayer.getVolume();
                    exoPlayer.setVolume(0.0F);
                } else {
                    exoPlayer.setVolume(savedVolume);
                }
            } else if (PlayerKeys.matches(um.b(keyEvent.getKeyCode()), PlayerKeys.F) && hasVideo) {
                // onVideoKey runs only with hasVideo set.
                onVideoKey.a();
            } else {
                // This branch is also reached by the F key when hasVideo is false, so that key
                // falls through to the character checks.
                if (unicodeChar == '<' || unicodeChar == '>') {
                    // For '>' the first listed speed above the current one wins, and for '<' the
                    // last listed speed below it, scanning from the end. At 1.1, '>' gives 1.25
                    // and '<' gives 1.0.
                    float currentSpeed = exoPlayer.getPlaybackParameters().speed;
                    Object found = null;
                    List list = speeds;
                    Float nextSpeed;
                    if (unicodeChar == '>') {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            if (((Number) candidate).floatValue() > currentSpeed) {
                                found = candidate;
                                break;
                            }
                        }
                        nextSpeed = (Float) found;
                    } else {
                        ListIterator listIterator = list.listIterator(list.size());
                        while (listIterator.hasPrevious()) {
                            Object candidate = listIterator.previous();
                            if (((Number) candidate).floatValue() < currentSpeed) {
                                found = candidate;
                                break;
                            }
                        }
                        nextSpeed = (Float) found;
                    }
                    // A null result, at either end of the list, sets currentSpeed again. A speed
                    // outside the list still moves toward it: at 3.0, '<' gives 2.0, and at 2.0,
                    // '>' keeps 2.0.
                    exoPlayer.setPlaybackSpeed(nextSpeed != null ? nextSpeed.floatValue() : currentSpeed);
                } else {
                    // Digits 0-9 seek to that tenth of the duration.
                    if ('0' <= unicodeChar && unicodeChar < ':') {
                        // A duration of zero or less leaves nothing to scale, so the digit is not
                        // handled and the method returns false.
                        if (exoPlayer.getDuration() <= 0L) {
                            return false;
                        }
                        // Multiplying before dividing keeps precision. With a duration of 600000 and
                        // key '3' the target is 600000 * 3 / 10 = 180000. With 5 it is 15 / 10
                        // = 1, where dividing first would give 0. Key '0' always targets 0.
                        exoPlayer.seekTo(exoPlayer.getDuration() * (unicodeChar - 48) / 10L);
                    } else {
                        // Any other character returns false. Like the zero-duration case, this
                        // path skips the final return true.
                        return false;
                    }
                }
            }
            // Reached by every branch above except the two false returns, including presses that
            // change nothing, such as volume up at 1.0 or '>' at 2.0.
            return true;
        }
        // Reached only when Ctrl, Alt or Meta is held.
        return false;
    }
}
