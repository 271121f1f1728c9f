/*
 * Holds the bodies of many small three-argument callbacks in one class, and picks which body runs
 * from the byte given at construction. Each instance carries two captured values whose types
 * depend on that byte. invoke casts those values, and its three arguments, to the types its case
 * expects. Most cases are Compose content blocks that take a scope, a Composer and a changed-flags
 * integer, skip when the composer allows it, and otherwise emit layout nodes by opening a reusable
 * node, setting its measure policy, locals, key hash and modifier, emitting children and closing
 * it. Other cases log and launch a playback report, extend a navigation route, build Modifiers, or
 * attach a font span.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import biz.elvavo.kpodder.R;

import java.lang.invoke.VarHandle;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;

/**
 * Implements FeedLambdaType's three-argument invoke. One instance stands for one callback, chosen
 * by switchIndex, and the two captured fields act as that callback's closure.
 */
public final class ComposeLambdaBody implements FeedLambdaType {
   /**
    * Selects the case in invoke. Values 0 to 12 have their own bodies, and any other value runs
    * the default case, which builds a pointer-input Modifier.
    */
   public final byte switchIndex;
   /**
    * Every case reads this field and casts it to its own type, so it must match switchIndex or
    * invoke fails with ClassCastException.
    */
   public Object capturedFirst;
   /**
    * Read by every case alongside capturedFirst. Its type is set by switchIndex in the same way.
    */
   public Object capturedSecond;

   public ComposeLambdaBody(byte switchIndex) {
      this.switchIndex = switchIndex;
   }

   /**
    * Returns Unit for content and action cases, a Modifier for case 9 and the default case, and
    * null only after noWhenBranchMatched is reached in cases 7 and 8.
    */
   @Override
   public final Object invoke(Object first, Object second, Object third) {
      byte index = this.switchIndex;
      switch(index) {
         case 0: {
            // Renders one feed item as a card: a 16:9 artwork box with a translucent badge and
            // overlay text, then a padded column with the title, an audio/feed row and a time row.
            FeedItem item = (FeedItem)this.capturedFirst;
            ThemeColors colors = (ThemeColors)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            // getClass is called only so that a null scope throws NullPointerException here rather
            // than later.
            scope.getClass();
            // The second argument is false only when bits 0 and 4 of changed are exactly 16. For
            // example, changed = 16 gives false and lets the composer skip, while changed = 17 or
            // 0 gives true.
            if (composer.shouldRender(changed & 1, (changed & 17) != 16)) {
               ModifierFactory modifier = ModifierFactory.Default;
               // Weight 1 takes the remaining space in the parent, and 1.7777778 is 16 divided by
               // 9, so the artwork keeps a 16:9 shape.
               Modifier artworkModifier = Transactions.aspectRatio(SizeModifiers.weight(modifier, 1.0F), 1.7777778F);
               MeasurePolicy boxPolicy = BoxLayouts.boxMeasure(Layouts.CenterAlignment, false);
               // Long.hashCode folds the 64-bit compound key into an int by XOR-ing its high and
               // low halves. The result is stored on the node below as its id.
               int boxHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap boxLocals = composer.currentLocals();
               Modifier boxModifier = ModifierMaterializer.materialize(composer, artworkModifier);
               NodeFactory factory = ComposeUiNode.Constructor;
               // Every node block follows this order: start the node, create it only while
               // inserting (first composition at this position) or reuse the existing one, then
               // set its properties. Changing the order would desync the composer's slot table.
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               NodeProperty policyKey = Layouts.PolicyKey;
               // The same four property keys are reused for every node in this case, so each
               // Updater.set applies to whichever node was most recently started.
               Updater.set(policyKey, composer, boxPolicy);
               NodeProperty localsKey = Layouts.DensityKey;
               Updater.set(localsKey, composer, boxLocals);
               Integer boxHashValue = boxHash;
               NodeProperty hashKey = Layouts.IdKey;
               Updater.set(hashKey, composer, boxHashValue);
               // The key hash is committed right after the id is set and before the modifier,
               // matching the sequence used for every later node.
               Updater.commitKeyHash(composer);
               NodeProperty modifierKey = Layouts.ModifierKey;
               Updater.set(modifierKey, composer, boxModifier);
               ArtworkDefaults boxScope = ArtworkDefaults.Default;
               // The artwork image fills the whole box, so the badge and overlay text drawn after
               // it sit on top of it.
               IconButton.icon(item.imageUrl, SizeModifiers.Fill, null, null, composer, 48, 12);
               Alignment topStart = Layouts.TopStartAlignment;
               // The badge is a 48-size square at the box's top-start corner, clipped to the
               // rounded shape and filled with a 0.55-alpha background.
               Modifier badgeModifier = Coroutines.combine(
                  ShapeModifiers.clip(SizeModifiers.size(boxScope.forAlignment(topStart), 48.0F), Shapes.Rounded),
                  AlphaValues.withAlpha(0.55F, AlphaValues.Default),
                  ShapeModifiers.RectShape
               );
               MeasurePolicy badgePolicy = BoxLayouts.boxMeasure(topStart, false);
               int badgeHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap badgeLocals = composer.currentLocals();
               Modifier badgeNodeModifier = ModifierMaterializer.materialize(composer, badgeModifier);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(policyKey, composer, badgePolicy);
               Updater.set(localsKey, composer, badgeLocals);
               InlineHelpers.setKeyHash(badgeHash, composer, hashKey, composer);
               Updater.set(modifierKey, composer, badgeNodeModifier);
               // Draws the center icon at size 22 inside the badge node.
               IconView.draw((IconImage)AppIcons.centerIcon.getValue(), null, SizeModifiers.size(modifier, 22.0F), AlphaValues.Contrast, composer, 3504, 0);
               // Closes the badge node, so the overlay text that follows is a child of the artwork
               // box, not of the badge.
               composer.end(true);
               IconButton.overlayText(item.badgeText, boxScope.forAlignment(Layouts.OverlayAlignment), true, composer, 384, 0);
               // Closes the artwork box. The info column that follows is a sibling of the box in
               // the caller's scope.
               composer.end(true);
               Modifier infoModifier = Paddings.padding(modifier, 12.0F);
               LayoutLambda columnSpacing = new LayoutLambda((byte)7);
               // Builds the column policy with 2-unit spacing between children and remembers it
               // through the composer.
               ScrollHolder columnPolicy = ScrollMemory.remember(new SpacedArrangement(2.0F, true, columnSpacing), Layouts.SpacedLarge, composer, 6);
               int columnHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap columnLocals = composer.currentLocals();
               Modifier columnModifier = ModifierMaterializer.materialize(composer, infoModifier);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(policyKey, composer, columnPolicy);
               Updater.set(localsKey, composer, columnLocals);
               InlineHelpers.setKeyHash(columnHash, composer, hashKey, composer);
               Updater.set(modifierKey, composer, columnModifier);
               // The title uses titleSmall copied with SemiBold weight and a 1.375em line height.
               TextLayouts.Text(item.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0,
                  TextStyleValues.copy(TextStyleDefaults.titleSmall, 0L, 0L, FontWeight.SemiBold, null, 0L, LineHeights.em(1.375), null, 16646139), composer, 0, 24960,
                  110590);
               VerticalAlignment centerVertically = Layouts.SpacedColumn;
               LayoutLambda feedRowSpacing = new LayoutLambda((byte)7);
               // The feed row spaces its children 4 units apart and centers them vertically.
               RowHolder feedRowPolicy = LayoutMemory.rememberRow(new SpacedArrangement(4.0F, true, feedRowSpacing), centerVertically, composer, 54);
               int feedRowHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap feedRowLocals = composer.currentLocals();
               Modifier feedRowModifier = ModifierMaterializer.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(policyKey, composer, feedRowPolicy);
               Updater.set(localsKey, composer, feedRowLocals);
               InlineHelpers.setKeyHash(feedRowHash, composer, hashKey, composer);
               Updater.set(modifierKey, composer, feedRowModifier);
               // Both branches open a replace group with a distinct key, so the composer treats
               // the with-icon and without-icon layouts as separate groups. The empty else group
               // keeps the group structure balanced.
               if (item.audio) {
                  composer.startReplaceGroup(-1281569875);
                  String audioLabel = ResourceStrings.stringResource(R.string.common_audio, composer);
                  // The icon gets the localized audio label as its description and is tinted with
                  // the secondary text color.
                  IconView.draw((IconImage)AppIcons.audioIcon.getValue(), audioLabel, SizeModifiers.size(modifier, 13.0F), colors.secondaryText, composer, 384, 0);
                  composer.end(false);
               } else {
                  composer.startReplaceGroup(-1281381519);
                  composer.end(false);
               }

               TextLayouts.Text(item.feedTitle, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                  TextStyleValues.copy(TextStyleDefaults.bodySmall, colors.secondaryText, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 24960, 110590);
               // Closes the feed row opened before the audio check.
               composer.end(true);
               LayoutLambda timeRowSpacing = new LayoutLambda((byte)7);
               // The time row spaces its children 6 units apart with the same vertical centering
               // as the feed row.
               RowHolder timeRowPolicy = LayoutMemory.rememberRow(new SpacedArrangement(6.0F, true, timeRowSpacing), centerVertically, composer, 54);
               int timeRowHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap timeRowLocals = composer.currentLocals();
               Modifier timeRowModifier = ModifierMaterializer.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(policyKey, composer, timeRowPolicy);
               Updater.set(localsKey, composer, timeRowLocals);
               InlineHelpers.setKeyHash(timeRowHash, composer, hashKey, composer);
               Updater.set(modifierKey, composer, timeRowModifier);
               // Shows played position and total duration, each passed through formatDuration and
               // joined by " / ".
               TextLayouts.Text(
                  InlineHelpers.concat(Numbers.formatDuration(item.position), " / ", Numbers.formatDuration(item.duration)),
                  null,
                  0L,
                  0L,
                  null,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  TextStyleValues.copy(TextStyleDefaults.labelSmall, colors.secondaryText, 0L, null, null, 0L, 0L, null, 16777214),
                  composer,
                  0,
                  0,
                  131070
               );
               // A progress indicator is shown only when the item has a local path. Both branches
               // open a group that the single end call after the if closes.
               if (item.localPath != null) {
                  composer.startReplaceGroup(-2077038229);
                  Progress.indicator(null, composer, 0, 1);
               } else {
                  composer.startReplaceGroup(36340680);
               }

               composer.end(false);
               // The first end(true) closes the time row and the second closes the info column, in
               // reverse order of opening.
               composer.end(true);
               composer.end(true);
            } else {
               // Reached when the composer allows skipping, so the existing nodes of this group
               // are kept untouched.
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            // Hosts a list whose content is rebuilt on each recomposition into one remembered
            // builder, then rendered against the captured list state.
            ComposeCallback content = (ComposeCallback)this.capturedFirst;
            ListState listState = (ListState)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            if (composer.shouldRender(changed & 1, (changed & 17) != 16)) {
               Object remembered = composer.rememberedValue();
               // The builder is created only on the first composition. The marker comparison tells
               // an empty slot from a stored value.
               if (remembered == ComposerEmpty.Marker) {
                  ListBuilder created = new ListBuilder();
                  remembered = created;
                  created.items = new ItemList();
                  // The fence orders the items field write before the builder is handed to the
                  // composer, so a reader never sees it without its list.
                  VarHandle.storeStoreFence();
                  composer.updateRememberedValue(remembered);
               }

               ListBuilder builder = (ListBuilder)remembered;
               // The list is cleared before content runs again. Otherwise entries from earlier
               // compositions would accumulate in the same remembered builder.
               builder.items.clear();
               content.run(builder);
               builder.render(listState, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 2: {
            // Renders a centered "feed not available" message with a title, a hint in the
            // secondary color and a primary action button.
            ThemeColors colors = (ThemeColors)this.capturedSecond;
            Clock onAction = (Clock)this.capturedFirst;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            if (composer.shouldRender(changed & 1, (changed & 17) != 16)) {
               ModifierFactory modifier = ModifierFactory.Default;
               // The column is padded 32 units on all sides and its children are centered
               // horizontally.
               Modifier paddedModifier = Paddings.padding(modifier, 32.0F);
               HorizontalAlignment center = Layouts.Center;
               ScrollHolder columnPolicy = ScrollMemory.remember(Arrangements.Centered, center, composer, 48);
               int columnHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap columnLocals = composer.currentLocals();
               Modifier columnModifier = ModifierMaterializer.materialize(composer, paddedModifier);
               NodeFactory factory = ComposeUiNode.Constructor;
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(Layouts.PolicyKey, composer, columnPolicy);
               Updater.set(Layouts.DensityKey, composer, columnLocals);
               Integer columnHashValue = columnHash;
               Updater.set(Layouts.IdKey, composer, columnHashValue);
               Updater.commitKeyHash(composer);
               Updater.set(Layouts.ModifierKey, composer, columnModifier);
               String title = ResourceStrings.stringResource(R.string.feed_notAvailable_title, composer);
               TextStyleValues titleStyle = TextStyleDefaults.bold(TextStyleDefaults.headlineSmall);
               TextLayouts.Text(title, null, 0L, 0L, null, 0L, TextAlignValue.of(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 130046);
               // Fixed-height spacers of 8 and 20 separate title from hint and hint from button.
               SpacerBox.place(composer, SizeModifiers.height(modifier, 8.0F));
               String hint = ResourceStrings.stringResource(R.string.feed_notAvailable_hint, composer);
               TextStyleValues hintStyle = TextStyleValues.copy(TextStyleDefaults.bodyMedium, colors.secondaryText, 0L, null, null, 0L, 0L, null, 16777214);
               TextLayouts.Text(hint, null, 0L, 0L, null, 0L, TextAlignValue.of(3), 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 130046);
               SpacerBox.place(composer, SizeModifiers.height(modifier, 20.0F));
               // The button calls the captured onAction when pressed.
               IconButton.button(onAction, null, ButtonType.Primary, false, null, ButtonSizes.actionContent, composer, 196992, 26);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 3: {
            // Renders each element through the slot, drawing a divider before every element except
            // the first, so n elements get n - 1 dividers.
            Iterable items = (List)this.capturedFirst;
            ItemSlot slot = (ItemSlot)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            // When bits 1 and 2 are both clear, the scope's change state is unknown, so it is
            // asked and recorded as 4 (changed) or 2 (unchanged).
            if ((changed & 6) == 0) {
               changed |= (composer.changed(scope) ? 4 : 2);
            }

            // The mask now includes bit 1. For example, changed = 18 (scope unchanged, bit 4 set)
            // gives false and allows skipping, while changed = 20 gives true.
            if (composer.shouldRender(changed & 1, (changed & 19) != 18)) {
               int position = 0;

               for(Object element : items) {
                  int next = position + 1;
                  // position only goes negative if the int counter overflowed past
                  // Integer.MAX_VALUE. The helper throws in that case, and the throw null line is
                  // never reached.
                  if (position < 0) {
                     Paddings.throwIndexOverflow();
                     throw null;
                  }

                  // Both branches open a group with its own key so the divider's presence is
                  // tracked per position, and the following end closes whichever was opened.
                  if (position > 0) {
                     composer.startReplaceGroup(-2112593279);
                     Effects.divider(null, 1.0F, ThemeAccess.colors(composer).dividerColor, composer, 48);
                  } else {
                     composer.startReplaceGroup(-2112537541);
                  }

                  composer.end(false);
                  // Only bits 1 to 3 of changed are forwarded, passing the scope's change state on
                  // to each rendered item.
                  slot.renderItem(scope, element, composer, changed & 14);
                  position = next;
               }
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 4: {
            NodeProperty modifierKey = Layouts.ModifierKey;
            NodeProperty hashKey = Layouts.IdKey;
            NodeProperty localsKey = Layouts.DensityKey;
            NodeProperty policyKey = Layouts.PolicyKey;
            ModifierFactory modifier = ModifierFactory.Default;
            // Lays out feed items in a grid of rows inside a column, with 12-unit gaps in both
            // directions.
            List items = (List)this.capturedFirst;
            ListActions actions = (ListActions)this.capturedSecond;
            RowScope scope = (RowScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            NodeFactory factory = ComposeUiNode.Constructor;
            scope.getClass();
            if ((changed & 6) == 0) {
               changed |= (composer.changed(scope) ? 4 : 2);
            }

            if (composer.shouldRender(changed & 1, (changed & 19) != 18)) {
               int columns;
               // Widths below the Md breakpoint always use 2 columns. Otherwise the count comes
               // from the available width. For example, 600dp gives (600 + 12) / 236 = 2.59, which
               // truncates to 2, and 720dp gives 3.1, which truncates to 3. Math.max keeps at
               // least 1 column for very narrow widths.
               if (WindowSizes.widthClass(composer).compareTo(Breakpoints.Md) < 0) {
                  columns = 2;
               } else {
                  Density density = scope.density;
                  long constraints = scope.constraints;
                  // one column per 236dp of available width, counting the 12dp gap
                  columns = Math.max(1,
                     (int)(((ConstraintsUtil.hasBoundedWidth(constraints) ? density.toDp(ConstraintsUtil.maxWidth(constraints)) : Float.POSITIVE_INFINITY) + 12.0F) / 236.0F));
               }

               LayoutLambda columnSpacing = new LayoutLambda((byte)7);
               ScrollHolder columnPolicy = ScrollMemory.remember(new SpacedArrangement(12.0F, true, columnSpacing), Layouts.SpacedLarge, composer, 6);
               int columnHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap columnLocals = composer.currentLocals();
               Modifier columnModifier = ModifierMaterializer.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(policyKey, composer, columnPolicy);
               Updater.set(localsKey, composer, columnLocals);
               Updater.set(hashKey, composer, columnHash);
               Updater.commitKeyHash(composer);
               Updater.set(modifierKey, composer, columnModifier);
               // The group around the row loop lets the number of rows change between
               // compositions.
               composer.startReplaceGroup(1785900170);
               // Splits the items into consecutive rows of columns items each, so only the last
               // row can be shorter. For example, 5 items in 2 columns give rows of 2, 2 and 1.
               ArrayList rows = CollectionUtils.chunked(items, columns);
               int rowCount = rows.size();
               int rowIndex = 0;

               while(rowIndex < rowCount) {
                  Object rowValue = rows.get(rowIndex);
                  rowIndex++;
                  List row = (List)rowValue;
                  LayoutLambda rowSpacing = new LayoutLambda((byte)7);
                  RowHolder rowPolicy = LayoutMemory.rememberRow(new SpacedArrangement(12.0F, true, rowSpacing), Layouts.SpacedRow, composer, 6);
                  int rowHash = Long.hashCode(composer.compoundKeyHash);
                  PersistentCompositionLocalMap rowLocals = composer.currentLocals();
                  Modifier rowModifier = ModifierMaterializer.materialize(composer, modifier);
                  composer.startReusableNode();
                  if (composer.inserting) {
                     composer.createNode(factory);
                  } else {
                     composer.useNode();
                  }

                  Updater.set(policyKey, composer, rowPolicy);
                  Updater.set(localsKey, composer, rowLocals);
                  Updater.set(hashKey, composer, rowHash);
                  Updater.commitKeyHash(composer);
                  Updater.set(modifierKey, composer, rowModifier);
                  composer.startReplaceGroup(1938518736);
                  Iterator rowItems = row.iterator();

                  while(rowItems.hasNext()) {
                     // Each item gets a flexible weight, so cells in a row share its width
                     // equally.
                     FeedComposables.FeedItemRow((FeedItem)rowItems.next(), actions, Spacers.flexible(), composer, 0);
                  }

                  composer.end(false);
                  composer.startReplaceGroup(1938521264);
                  // fill the last row with empty cells so items keep the same width
                  int missing = columns - row.size();

                  // With 5 items in 2 columns, the last row has 1 item, so one flexible spacer is
                  // placed and that item stays as wide as those above it.
                  for(int cell = 0; cell < missing; ++cell) {
                     SpacerBox.place(composer, Spacers.flexible());
                  }

                  composer.end(false);
                  // Closes the current row node before the next row starts.
                  composer.end(true);
               }

               // Closes the row-loop group, then the grid column node.
               composer.end(false);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 5: {
            // Reports playback progress for an item. The three arguments are the position, the
            // duration and the watched flag.
            FeedItem item = (FeedItem)this.capturedFirst;
            Player player = (Player)this.capturedSecond;
            long position = (Long)first;
            Long duration = (Long)second;
            boolean watched = (Boolean)third;
            Unit result = Unit.INSTANCE;
            LogTag tag = LogTag.Reporter;
            // For example, id 42 at position 30 of 120 gives "report 42 30/120s watched=false".
            String message = "report " + item.id + " " + position + "/" + duration + "s watched=" + watched;
            Logger logger = LoggerHolder.logger;
            // The message is logged only when a global logger has been installed, and the report
            // below is launched either way.
            if (logger != null) {
               LogLevel level = LogLevel.DEBUG;
               DateTimeFormatter formatter = Logger.timestampFormat;
               logger.log(level, tag, message, null);
            }

            // Runs the report as a coroutine in the player's own scope, so invoke returns without
            // waiting for it to finish.
            Coroutines.launch(player.scope, null, null, new ReportTask(player, item, position, duration, watched, null), 3);
            return result;
         }
         case 6: {
            ItemSlot firstSlot = (ItemSlot)this.capturedFirst;
            ItemSlot secondSlot = (ItemSlot)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            if ((changed & 6) == 0) {
               changed |= (composer.changed(scope) ? 4 : 2);
            }

            if (composer.shouldRender(changed & 1, (changed & 19) != 18)) {
               // Keeps the scope-change bits and adds bits 4 and 5. For example, changed = 4 gives
               // 4 | 48 = 52. Both slots then receive the same value.
               int slotChanged = changed & 14 | 48;
               // The first slot's section is always emitted before the second's.
               firstSlot.renderSection(scope, composer, slotChanged);
               secondSlot.renderSection(scope, composer, slotChanged);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 7: {
            ModifierFactory modifier = ModifierFactory.Default;
            FeedItem item = (FeedItem)this.capturedFirst;
            // Renders the player area for the current playback state, followed by item details and
            // bottom spacing.
            StateHolder stateHolder = (ValueState)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            if (composer.shouldRender(changed & 1, (changed & 17) != 16)) {
               // The state is read on each composition, so a change in the holder's value
               // recomposes this block.
               PlayerState state = (PlayerState)stateHolder.getValue();
               // Loading shows a 16:9 placeholder, while missing and offline states each show
               // their own title and hint resources.
               if (StringUtils.areEqual(state, LoadingState.INSTANCE)) {
                  composer.startReplaceGroup(1954265955);
                  IconButton.loading(Transactions.aspectRatio(SizeModifiers.weight(modifier, 1.0F), 1.7777778F), composer, 6);
                  composer.end(false);
               } else if (StringUtils.areEqual(state, MissingState.INSTANCE)) {
                  composer.startReplaceGroup(1954268946);
                  PlayerScreen.errorMessage(R.string.player_missing_title, R.string.player_missing_hint, composer, 0);
                  composer.end(false);
               } else if (state instanceof OfflineState) {
                  composer.startReplaceGroup(1954272498);
                  PlayerScreen.errorMessage(R.string.player_offline_title, R.string.player_offline_hint, composer, 0);
                  composer.end(false);
               } else {
                  // A state that is none of the four known kinds reaches noWhenBranchMatched, and
                  // the method returns null after closing the group it opened.
                  if (!(state instanceof PlayingState)) {
                     composer.startReplaceGroup(1954264427);
                     composer.end(false);
                     LayoutLambda.noWhenBranchMatched();
                     return null;
                  }

                  // The playing state opens and closes an empty group, so no placeholder is drawn.
                  composer.startReplaceGroup(1954275918);
                  composer.end(false);
               }

               // The two group keys differ only by one so the composer keeps the with-details and
               // without-details layouts apart. The shared end below closes either group.
               if (item == null) {
                  composer.startReplaceGroup(453043524);
               } else {
                  composer.startReplaceGroup(453043525);
                  PlayerScreen.itemDetails(item, composer, 0);
               }

               composer.end(false);
               SpacerBox.place(composer, SizeModifiers.height(modifier, 24.0F));
               WeakHashMap viewMap = InsetsHolder.viewMap;
               // The last spacer matches the height of the navigation bar inset, keeping content
               // above the system bar.
               SpacerBox.place(composer, ViewMetrics.bottomHeight(DeviceState.currentInsets(composer).navigationBars));
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 8: {
            // Adds one navigation argument to the builder's route. The arguments are its index,
            // its name and its type.
            Map arguments = (Map)this.capturedFirst;
            NavBuilder builder = (NavBuilder)this.capturedSecond;
            int argumentIndex = (Integer)first;
            String name = (String)second;
            NavArgument argument = (NavArgument)third;
            name.getClass();
            argument.getClass();
            Object values = arguments.get(name);
            // getClass throws NullPointerException when the map has no values for this name.
            values.getClass();
            List valueList = (List)values;
            // An argument becomes a path parameter only when it is not a marker and the
            // serializer's descriptor says its index is not optional. Otherwise it becomes a query
            // parameter.
            int ordinal = (!(argument instanceof NavArgumentMarker) && !((SerializationStrategy)builder.strategy).descriptor().isOptional(argumentIndex)
                  ? ParamType.PATH
                  : ParamType.QUERY)
               .ordinal();
            // Ordinal 0 appends a path segment, ordinal 1 appends query pairs, and any other
            // ordinal reaches noWhenBranchMatched and returns null.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  LayoutLambda.noWhenBranchMatched();
                  return null;
               }

               Iterator valueIterator = valueList.iterator();

               // Every value is appended as its own query pair, so a list of three values gives
               // three pairs with the same name.
               while(valueIterator.hasNext()) {
                  builder.appendQuery(name, (String)valueIterator.next());
               }
            } else {
               // A path parameter needs exactly one value. Zero or several values throw
               // IllegalArgumentException.
               if (valueList.size() != 1) {
                  String error = ("Expected one value for argument " + name + ", found " + valueList.size() + "values instead.").toString();
                  throw new IllegalArgumentException(error);
               }

               String value = (String)CollectionUtils.single(valueList);
               StringBuilder path = new StringBuilder();
               // For example, path "feed" and value "12" become "feed/12".
               path.append((String)builder.path);
               path.append('/');
               path.append(value);
               builder.path = path.toString();
            }

            return Unit.INSTANCE;
         }
         case 9: {
            // Builds a Modifier inside its own replace group. It does this by animating an offset
            // toward a state taken from the callback and passing a reader of that animation to the
            // transform.
            Clock callback = (Clock)this.capturedFirst;
            ComposeCallback transform = (ComposeCallback)this.capturedSecond;
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            composer.startReplaceGroup(759876635);
            // Each rememberedValue call reads the next slot in this group, so the four remembers
            // here must run in the same order on every composition.
            Object stateValue = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.Marker;
            if (stateValue == empty) {
               stateValue = StateFactory.create(callback);
               composer.updateRememberedValue(stateValue);
            }

            StateHolder state = (StateHolder)stateValue;
            Object animatedValue = composer.rememberedValue();
            if (animatedValue == empty) {
               // The animation starts from the state's current offset, unpacked from its packed
               // long, and uses the offset converter and threshold.
               OffsetValue start = OffsetValue.box(((OffsetValue)state.getValue()).packed);
               VectorConverter converter = OffsetDefaults.converter;
               OffsetValue threshold = OffsetValue.box(OffsetDefaults.threshold);
               animatedValue = new AnimatedValue(start, converter, threshold, 8);
               composer.updateRememberedValue(animatedValue);
            }

            AnimatedValue animated = (AnimatedValue)animatedValue;
            Unit effectKey = Unit.INSTANCE;
            boolean animatedChanged = composer.changedInstance(animated);
            Object effectValue = composer.rememberedValue();
            // The effect block is rebuilt when the animated instance changes. Its key is Unit, so
            // the key itself never changes.
            if (animatedChanged || effectValue == empty) {
               effectValue = new EffectLambda(state, animated, null, (byte)24);
               composer.updateRememberedValue(effectValue);
            }

            Effects.launchedEffect((EffectBlock)effectValue, composer, effectKey);
            StateSource source = animated.state;
            boolean sourceChanged = composer.changed(source);
            Object lambdaValue = composer.rememberedValue();
            // The reader lambda is rebuilt only when the animation's state source changes, so the
            // transform receives a stable instance otherwise.
            if (sourceChanged || lambdaValue == empty) {
               ValueLambda lambda = new ValueLambda((byte)0);
               lambdaValue = lambda;
               lambda.source = source;
               // The fence orders the source write before the lambda is stored in the composer.
               VarHandle.storeStoreFence();
               composer.updateRememberedValue(lambdaValue);
            }

            Modifier result = (Modifier)transform.run((Clock)lambdaValue);
            composer.end(false);
            return result;
         }
         case 10: {
            // Renders a weighted row with the empty-state message and an action button.
            EmptyStateData data = (EmptyStateData)this.capturedFirst;
            Clock onAction = (Clock)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            scope.getClass();
            if (composer.shouldRender(changed & 1, (changed & 17) != 16)) {
               // The row takes the remaining width by weight 1 and is padded 16 and 8 units.
               Modifier rowModifier = Paddings.paddingXY(SizeModifiers.weight(ModifierFactory.Default, 1.0F), 16.0F, 8.0F);
               VerticalAlignment centerVertically = Layouts.SpacedColumn;
               RowHolder rowPolicy = LayoutMemory.rememberRow(Arrangements.Start, centerVertically, composer, 48);
               int rowHash = Long.hashCode(composer.compoundKeyHash);
               PersistentCompositionLocalMap rowLocals = composer.currentLocals();
               Modifier nodeModifier = ModifierMaterializer.materialize(composer, rowModifier);
               NodeFactory factory = ComposeUiNode.Constructor;
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               Updater.set(Layouts.PolicyKey, composer, rowPolicy);
               Updater.set(Layouts.DensityKey, composer, rowLocals);
               Integer rowHashValue = rowHash;
               Updater.set(Layouts.IdKey, composer, rowHashValue);
               Updater.commitKeyHash(composer);
               Updater.set(Layouts.ModifierKey, composer, nodeModifier);
               String message = data.message;
               // A null message is shown as empty text rather than failing.
               String text = message == null ? "" : message;
               TextLayouts.Text(text, new LetterSpacing(1.0F, true), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyleDefaults.bodyMedium, composer, 0, 0, 131068);
               // The button calls the captured onAction when pressed.
               IconButton.button(onAction, null, null, false, null, Coroutines.trailingContent, composer, 196608, 30);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 11: {
            // Renders the cleanup settings: a delete-when-seen switch, a delete-after-days choice
            // and a storage-limit choice, with dividers between them.
            CleanupSettings settings = (CleanupSettings)this.capturedFirst;
            CleanupViewModel viewModel = (CleanupViewModel)this.capturedSecond;
            ContentScope scope = (ContentScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            EmptyMarker empty = ComposerEmpty.Marker;
            scope.getClass();
            if (composer.shouldRender(changed & 1, (changed & 17) != 16)) {
               String whenSeenLabel = ResourceStrings.stringResource(R.string.settings_cleanup_whenSeen, composer);
               boolean deleteWhenSeen = settings.deleteWhenSeen;
               // Each action is rebuilt only when a different view model instance arrives, and it
               // keeps that view model as its target.
               boolean whenSeenChanged = composer.changedInstance(viewModel);
               Object whenSeenAction = composer.rememberedValue();
               if (whenSeenChanged || whenSeenAction == empty) {
                  SettingsAction action = new SettingsAction((byte)6);
                  whenSeenAction = action;
                  action.target = viewModel;
                  VarHandle.storeStoreFence();
                  composer.updateRememberedValue(whenSeenAction);
               }

               // The switch shows the current deleteWhenSeen value and calls the remembered action
               // when toggled.
               StringUtils.switchRow(whenSeenLabel, deleteWhenSeen, null, (ComposeCallback)whenSeenAction, composer, 0, 4);
               StringUtils.divider(0, composer);
               String neverLabel = ResourceStrings.stringResource(R.string.settings_cleanup_never, composer);
               composer.startReplaceGroup(1581024406);
               Iterable dayOptions = CleanupSettings.dayOptions;
               int dayCapacity = MapSizes.capacity(CollectionSizes.sizeOrDefault(dayOptions, 10));
               // LinkedHashMap keeps the options in list order, so the choice labels appear in the
               // same order as dayOptions. The capacity is never below 16.
               LinkedHashMap dayLabels = new LinkedHashMap<>(dayCapacity < 16 ? 16 : dayCapacity);

               for(Object option : dayOptions) {
                  Number days = (Integer)option;
                  String label = null;
                  // A null option means no automatic deletion and gets the never label. Each
                  // branch opens a group with its own key, closed right after.
                  if (days == null) {
                     composer.startReplaceGroup(285999999);
                  } else {
                     composer.startReplaceGroup(286000000);
                     Object[] formatArgs = new Object[1];
                     int count = days.intValue();
                     formatArgs[0] = count;
                     // The day count is both the plural selector and the format argument. For
                     // example, 7 selects the plural form for 7 and inserts 7 into it.
                     label = ResourceStrings.pluralResource(R.plurals.settings_cleanup_days, count, formatArgs, composer);
                  }

                  composer.end(false);
                  if (label == null) {
                     label = neverLabel;
                  }

                  dayLabels.put(option, label);
               }

               composer.end(false);
               String afterLabel = ResourceStrings.stringResource(R.string.settings_cleanup_after, composer);
               Integer deleteAfterDays = settings.deleteAfterDays;
               List dayChoices = CleanupSettings.dayOptions;
               // The label holder wraps the day label map for the choice row and is created anew
               // on each composition.
               ListBuilderHolder dayLabelHolder = new ListBuilderHolder((byte)0);
               dayLabelHolder.labels = dayLabels;
               VarHandle.storeStoreFence();
               boolean afterChanged = composer.changedInstance(viewModel);
               Object afterAction = composer.rememberedValue();
               if (afterChanged || afterAction == empty) {
                  SettingsAction action = new SettingsAction((byte)8);
                  afterAction = action;
                  action.target = viewModel;
                  VarHandle.storeStoreFence();
                  composer.updateRememberedValue(afterAction);
               }

               // The choice row gets the current setting, the option list, the label holder and
               // the remembered action that applies a new choice.
               StringUtils.choiceRow(afterLabel, deleteAfterDays, dayChoices, dayLabelHolder, (ComposeCallback)afterAction, composer, 0);
               StringUtils.divider(0, composer);
               String noLimitLabel = ResourceStrings.stringResource(R.string.settings_cleanup_noLimit, composer);
               composer.startReplaceGroup(1581039604);
               Iterable sizeOptions = CleanupSettings.sizeOptions;
               int sizeCapacity = MapSizes.capacity(CollectionSizes.sizeOrDefault(sizeOptions, 10));
               LinkedHashMap sizeLabels = new LinkedHashMap<>(sizeCapacity >= 16 ? sizeCapacity : 16);

               for(Object option : sizeOptions) {
                  Number gigabytes = (Integer)option;
                  String label;
                  // A null option means no size limit, and its label falls back to the no-limit
                  // string below.
                  if (gigabytes == null) {
                     composer.startReplaceGroup(1999172132);
                     composer.end(false);
                     label = null;
                  } else {
                     composer.startReplaceGroup(1999172133);
                     // The option value is formatted into the gigabytes string as an int.
                     label = ResourceStrings.formattedString(R.string.settings_cleanup_gigabytes, new Object[]{gigabytes.intValue()}, composer);
                     composer.end(false);
                  }

                  if (label == null) {
                     label = noLimitLabel;
                  }

                  sizeLabels.put(option, label);
               }

               composer.end(false);
               String limitLabel = ResourceStrings.stringResource(R.string.settings_cleanup_limit, composer);
               Integer sizeLimit = settings.sizeLimit;
               List sizeChoices = CleanupSettings.sizeOptions;
               ListBuilderHolder sizeLabelHolder = new ListBuilderHolder((byte)1);
               sizeLabelHolder.labels = sizeLabels;
               VarHandle.storeStoreFence();
               boolean limitChanged = composer.changedInstance(viewModel);
               Object limitAction = composer.rememberedValue();
               if (limitChanged || limitAction == empty) {
                  SettingsAction action = new SettingsAction((byte)9);
                  limitAction = action;
                  action.target = viewModel;
                  VarHandle.storeStoreFence();
                  composer.updateRememberedValue(limitAction);
               }

               // The storage limit row is built the same way as the days row, using the size
               // options and its own action.
               StringUtils.choiceRow(limitLabel, sizeLimit, sizeChoices, sizeLabelHolder, (ComposeCallback)limitAction, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 12: {
            Spannable spannable = (Spannable)this.capturedFirst;
            TextStyleResolver resolver = (TextStyleResolver)this.capturedSecond;
            // Applies a font span to the range from start to end of the captured spannable, using
            // a typeface resolved from the request's font attributes.
            TextStyleRequest request = (TextStyleRequest)first;
            int start = (Integer)second;
            int end = (Integer)third;
            FontFamily family = request.fontFamily;
            FontWeight weight = request.fontWeight;
            FontWeight resolvedWeight = weight;
            // A missing weight defaults to Normal. A missing style or synthesis falls back to the
            // fixed values passed to box below.
            if (weight == null) {
               resolvedWeight = FontWeight.Normal;
            }

            FontStyleValue style = request.fontStyle;
            FontStyleValue resolvedStyle = FontStyleValue.box(style != null ? style.value : 0);
            FontSynthesisValue synthesis = request.fontSynthesis;
            Typeface typeface = (Typeface)resolver.resolve(family, resolvedWeight, resolvedStyle, FontSynthesisValue.box(synthesis != null ? synthesis.value : 65535));
            FontSpan span = new FontSpan((byte)1);
            span.typeface = typeface;
            VarHandle.storeStoreFence();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // range does not take the font.
            spannable.setSpan(span, start, end, 33);
            return Unit.INSTANCE;
         }
         default: {
            // Builds a pointer-input Modifier for the settings state, inside its own replace
            // group, backed by a remembered coroutine scope and pending-value state.
            SettingsContext context = (SettingsContext)this.capturedFirst;
            SettingsState state = (SettingsState)this.capturedSecond;
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            composer.startReplaceGroup(-102778667);
            Object scopeValue = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.Marker;
            if (scopeValue == empty) {
               // The coroutine scope is created once and kept for as long as this group stays in
               // composition.
               scopeValue = Effects.rememberScope(composer);
               composer.updateRememberedValue(scopeValue);
            }

            CoroutineScopeHolder coroutineScope = (CoroutineScopeHolder)scopeValue;
            Object pendingValue = composer.rememberedValue();
            if (pendingValue == empty) {
               // The pending state starts as null and is shared by the effect and the pointer
               // handler below.
               pendingValue = StateHelpers.mutableStateOf(null);
               composer.updateRememberedValue(pendingValue);
            }

            ValueState pending = (ValueState)pendingValue;
            // Updated on every composition, so the handler can read the newest context without
            // being rebuilt for it.
            ValueState latestContext = StateHelpers.rememberUpdated(context, composer);
            boolean stateChanged = composer.changed(state);
            Object effectValue = composer.rememberedValue();
            // The disposable effect's block is rebuilt when the settings state changes, tying the
            // pending state to the current target.
            if (stateChanged || effectValue == empty) {
               InsertQuery query = new InsertQuery((byte)27);
               effectValue = query;
               query.state = pending;
               query.target = state;
               VarHandle.storeStoreFence();
               composer.updateRememberedValue(effectValue);
            }

            Effects.disposableEffect(state, (ComposeCallback)effectValue, composer);
            ModifierFactory base = ModifierFactory.Default;
            // The non-short-circuit OR makes every changed check run, so each comparison slot is
            // updated on every composition. The handler is rebuilt if any input differs.
            boolean handlerChanged = composer.changedInstance(coroutineScope) | composer.changed(state) | composer.changed(latestContext);
            Object handlerValue = composer.rememberedValue();
            if (handlerChanged || handlerValue == empty) {
               PointerHandler handler = new PointerHandler();
               handlerValue = handler;
               handler.scope = coroutineScope;
               handler.state = pending;
               handler.key = state;
               handler.latest = latestContext;
               VarHandle.storeStoreFence();
               composer.updateRememberedValue(handlerValue);
            }

            // The pointer input is keyed on the settings state, so a new state restarts pointer
            // handling with the remembered handler.
            Modifier result = PointerModifiers.pointerInput(base, state, (PointerInputEventHandler)handlerValue);
            composer.end(false);
            return result;
         }
      }
   }
}
