/*
 * Static helpers, most of them composables that keep objects in the composer's slot table. Each
 * rememberedValue read consumes the next slot in call order, and its object is rebuilt and stored
 * again only when an input changed or the slot is empty. That order must stay fixed from one
 * composition to the next. The other helpers build key/value arrays, extract bit fields, multiply
 * packed floats and check that a database is still open.
 */
package unnamed;

import android.graphics.Region;
import android.view.View;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ComposeHelpers {

   /**
    * Each call returns a new holder wrapping a new empty Region.
    */
   public static final RegionHolder createRegion() {
      RegionHolder regionHolder = new RegionHolder((byte) 5, false);
      regionHolder.region = new Region();
      return regionHolder;
   }

   /**
    * Composable that builds or reuses a drag observer, a position provider and a pointer handler
    * for the scroll state, then emits a selection handle sized from the layout at the current
    * selection offset; the restart block stored at the end lets the runtime run it again with the
    * same arguments.
    */
   public static final void pointerInputNode(boolean reverseScrolling, Orientation orientation, LayoutState scrollState, Composer $composer, int $changed) {
      $composer.startRestartGroup(-1344558920);
      int $dirty;
      // Where the caller's $changed bits for a parameter are clear, the composer is asked whether
      // that parameter changed and the answer is folded into $dirty; otherwise the caller's bits
      // are used as given.
      if (($changed & 6) == 0) {
         $dirty = ($composer.changed(reverseScrolling) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }
      if (($changed & 48) == 0) {
         $dirty |= $composer.changed(orientation.ordinal()) ? 32 : 16;
      }
      if (($changed & 384) == 0) {
         $dirty |= $composer.changed(scrollState) ? 256 : 128;
      }
      // When shouldExecute returns false, the body is skipped through skipToGroupEnd and the
      // remembered slots are left untouched.
      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         boolean reverseChanged = ($dirty & 14) == 4;
         // The drag source depends on both the reverse flag and the scroll state instance, so a
         // change in either replaces it.
         boolean invalid = reverseChanged | $composer.changedInstance(scrollState);
         Object it$iv = $composer.rememberedValue();
         Object empty = Composables.EMPTY;
         if (invalid || it$iv == empty) {
            DragSource dragSource = new DragSource();
            dragSource.state = scrollState;
            dragSource.reverse = reverseScrolling;
            it$iv = dragSource;
            $composer.updateRememberedValue(it$iv);
         }
         // The three rememberedValue reads take consecutive slots; reordering or adding reads
         // would hand each one another slot's object.
         DragObserver dragState = (DragObserver) it$iv;
         boolean invalid2 = $composer.changed(scrollState) | reverseChanged;
         Object it$iv2 = $composer.rememberedValue();
         if (invalid2 || it$iv2 == empty) {
            DragTracker dragTracker = new DragTracker();
            dragTracker.state = scrollState;
            dragTracker.reverse = reverseScrolling;
            it$iv2 = dragTracker;
            $composer.updateRememberedValue(it$iv2);
         }
         PositionProvider positionProvider = (PositionProvider) it$iv2;
         boolean collapsed = Axis.isCollapsed(scrollState.currentValue().selection);
         // The selection packs two ints into one long: reverse takes the high 32 bits and
         // otherwise the low 32, so a selection of 0x0000000500000009 gives an offset of 5 when
         // reversed and 9 otherwise.
         int offset = (int) (reverseScrolling ? scrollState.currentValue().selection >> 32 : scrollState.currentValue().selection & 4294967295L);
         LayoutInfo layoutInfo = scrollState.layoutInfo;
         LayoutNodeInfo layoutResult;
         float scrollerSizePx;
         // With no layout info or layout result yet, the size falls back to 0 instead of reading
         // the layout.
         if (layoutInfo != null && (layoutResult = layoutInfo.layoutResult()) != null) {
            scrollerSizePx = Geometry.heightAt(layoutResult.layout, offset);
         } else {
            scrollerSizePx = 0.0f;
         }
         boolean handlerChanged = $composer.changed(dragState);
         Object it$iv3 = $composer.rememberedValue();
         // The pointer handler is keyed on the drag observer, so a new observer from above also
         // replaces the handler.
         if (handlerChanged || it$iv3 == empty) {
            PointerHandler pointerHandler = new PointerHandler((byte) 1);
            pointerHandler.observer = dragState;
            it$iv3 = pointerHandler;
            $composer.updateRememberedValue(it$iv3);
         }
         PointerInputEventHandler pointerInputEventHandler = (PointerInputEventHandler) it$iv3;
         ComposeShim.selectionHandle(positionProvider, reverseScrolling, orientation, collapsed, 0L, scrollerSizePx, PointerInputs.pointerInput(Handlers.EMPTY, dragState, pointerInputEventHandler), $composer, $dirty << 3 & 1008);
      } else {
         $composer.skipToGroupEnd();
      }
      // A null scope means no restart block is stored; otherwise the block captures the original
      // arguments and the caller's $changed, not $dirty.
      ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
      if (endRestartGroup != null) {
         RecomposeBlock recomposeBlock = new RecomposeBlock();
         recomposeBlock.reverse = reverseScrolling;
         recomposeBlock.orientation = orientation;
         recomposeBlock.state = scrollState;
         recomposeBlock.changed = $changed;
         endRestartGroup.block = recomposeBlock;
      }
   }

   /**
    * A transform, when given, is applied even to null, and its result must be a CharSequence or
    * the cast throws ClassCastException; without one, null becomes the text null, CharSequences
    * and Characters are appended directly and anything else goes through toString.
    */
   public static void appendValue(StringBuilder $this$appendValue, Object value, ComposeCallback transform) throws IOException {
      if (transform != null) {
         $this$appendValue.append((CharSequence) transform.invoke(value));
      } else if (value == null) {
         $this$appendValue.append((CharSequence) "null");
      } else if (value instanceof CharSequence) {
         $this$appendValue.append((CharSequence) value);
      } else if (value instanceof Character) {
         $this$appendValue.append(((Character) value).charValue());
      } else {
         $this$appendValue.append((CharSequence) value.toString());
      }
   }

   // Remembers a state holding the latest value of the source, updated by a keyed effect.
   public static final ValueState rememberValueState(ValueSource $this$readAsState, Object initial, Composer $composer, int $changed, int $changed1) {
      // The effect object is keyed on the context and the source, so a different source builds a
      // new effect.
      EmptyContext context = EmptyContext.INSTANCE;
      boolean invalid = $composer.changed(context) | $composer.changed($this$readAsState);
      Object it$iv = $composer.rememberedValue();
      Object empty = Composables.EMPTY;
      if (invalid || it$iv == empty) {
         it$iv = new SnapshotEffect(context, $this$readAsState, null, (byte) 4);
         $composer.updateRememberedValue(it$iv);
      }
      DownloadLambdaType handler = (DownloadLambdaType) it$iv;
      Object it$iv2 = $composer.rememberedValue();
      // The state is created once with the initial value and is not reset when the source changes;
      // only the effect that feeds it is replaced.
      if (it$iv2 == empty) {
         it$iv2 = StateFactory.mutableStateOf(initial);
         $composer.updateRememberedValue(it$iv2);
      }
      ValueState state = (ValueState) it$iv2;
      boolean handlerChanged = $composer.changed(handler);
      Object it$iv3 = $composer.rememberedValue();
      // The effect handler pairs the current effect with the state and is rebuilt whenever the
      // effect object changes.
      if (handlerChanged || it$iv3 == empty) {
         it$iv3 = new EffectHandler(handler, state, null, (byte) 1);
         $composer.updateRememberedValue(it$iv3);
      }
      ComposeShim.launchedEffect($this$readAsState, context, (DownloadLambdaType) it$iv3, $composer);
      return state;
   }

   /**
    * Passes the holder's present value as the initial value, so the state starts from it rather
    * than from a separate default.
    */
   public static final ValueState rememberValueOf(ValueHolder $this$collectAsState, Composer $composer) {
      return rememberValueState($this$collectAsState, $this$collectAsState.getValue(), $composer, 0, 0);
   }

   /**
    * Reads the current View from the composition, gets its shared ViewState and registers a
    * disposable effect keyed on that state; the effect's callback is rebuilt when either the view
    * or the state changes.
    */
   public static ViewState rememberViewState(Composer $composer) {
      View view = (View) $composer.consume(CompositionLocals.LOCAL_VIEW);
      ViewState viewState = viewStateOf(view);
      boolean invalid = $composer.changed(viewState) | $composer.changed(view);
      Object it$iv = $composer.rememberedValue();
      if (invalid || it$iv == Composables.EMPTY) {
         ViewCallback viewCallback = new ViewCallback((byte) 8);
         viewCallback.viewState = viewState;
         viewCallback.view = view;
         it$iv = viewCallback;
         $composer.updateRememberedValue(it$iv);
      }
      ComposeShim.disposableEffect(viewState, (ComposeCallback) it$iv, $composer);
      return viewState;
   }

   /**
    * Get-or-create runs under the cache's lock, so callers asking for the same view receive the
    * same ViewState instance.
    */
   public static ViewState viewStateOf(View view) {
      WeakHashMap weakHashMap = ViewState.cache;
      ViewState viewState;
      synchronized (weakHashMap) {
         Object $this$getOrPut$iv = weakHashMap.get(view);
         if ($this$getOrPut$iv == null) {
            $this$getOrPut$iv = new ViewState(view);
            weakHashMap.put(view, $this$getOrPut$iv);
         }
         viewState = (ViewState) $this$getOrPut$iv;
      }
      return viewState;
   }

   /**
    * Returns the 5 bits starting at shift, always in 0..31; for example, combined 108 (0b1101100)
    * with shift 2 gives 27 (0b11011).
    */
   public static final int extractIntBits(int combined, int shift) {
      return (combined >> shift) & 31;
   }

   /**
    * Same extraction as extractIntBits, again limited to 0..31 by the mask.
    */
   public static final int extractBits(int bits, int shift) {
      return (bits >> shift) & 31;
   }

   /**
    * Returns a new array two slots longer, with the old entries copied around index i and the key
    * and value written at i and i+1.
    */
   public static final Object[] insertPair(Object[] array, int i, Object key, Object value) {
      Object[] newArray = new Object[array.length + 2];
      ArrayCopy.copyIntoDefaults(0, i, 6, array, newArray);
      ArrayCopy.copyInto(i + 2, i, array.length, array, newArray);
      newArray[i] = key;
      newArray[i + 1] = value;
      return newArray;
   }

   /**
    * True only when layout coordinates exist and the handle position for the chosen side lies
    * inside their visible bounds; before layout it is false.
    */
   public static final boolean isAnchorVisible(LayoutState $this$isAnchorVisible, boolean isStart) {
      LayoutInfo extracted = $this$isAnchorVisible.layoutInfo;
      LayoutRef anchor = extracted != null ? extracted.coordinates() : null;
      return anchor != null && Rects.contains(Rects.visibleBounds(anchor), $this$isAnchorVisible.handlePosition(isStart));
   }

   /**
    * Returns a new array two slots shorter without the pair at i and i+1; an array of length 0 or
    * 1 makes the allocation throw NegativeArraySizeException.
    */
   public static final Object[] removePair(int i, Object[] array) {
      Object[] newArray = new Object[array.length - 2];
      ArrayCopy.copyIntoDefaults(0, i, 6, array, newArray);
      ArrayCopy.copyInto(i, i + 2, array.length, array, newArray);
      return newArray;
   }

   /**
    * Single-slot counterpart of removePair; an empty array throws NegativeArraySizeException.
    */
   public static final Object[] removeAt(int index, Object[] array) {
      Object[] newArray = new Object[array.length - 1];
      ArrayCopy.copyIntoDefaults(0, index, 6, array, newArray);
      ArrayCopy.copyInto(index, index + 1, array.length, array, newArray);
      return newArray;
   }

   /**
    * The id is narrowed to a short, so values outside -32768..32767 wrap: 40000 becomes -25536.
    * Each entry starts with a placeholder state and enabled set to true.
    */
   public static NamedEntry createNamedEntry(String name, int id) {
      NamedEntry namedEntry = new NamedEntry();
      namedEntry.id = (short) id;
      namedEntry.name = name;
      namedEntry.state = StateFactory.mutableStateOf(Placeholders.EMPTY);
      namedEntry.enabled = StateFactory.mutableStateOf(Boolean.TRUE);
      return namedEntry;
   }

   /**
    * Returns quietly while the closed flag is false; once it is set, Checks.fail is called with
    * the message.
    */
   public static final void checkNotClosed(QueryExecutor $this$checkOrReturn) {
      if (!((AtomicBoolean) $this$checkOrReturn.lifecycle.closed).get()) {
         return;
      }
      Checks.fail("Database is closed");
   }

   // Multiplies two pairs of floats packed into the high and low halves of a long.
   public static final long multiplyPacked(long a, long b) {
      float x1 = Float.intBitsToFloat((int) (a >> 32));
      float x2 = Float.intBitsToFloat((int) (b >> 32));
      float y1 = Float.intBitsToFloat((int) (a & 4294967295L));
      float y2 = Float.intBitsToFloat((int) (b & 4294967295L));
      long productLo = Float.floatToRawIntBits(y2 * y1);
      long productHi = Float.floatToRawIntBits(x2 * x1);
      // The low product is masked because the int-to-long conversion sign-extends a negative
      // float's bits into the high half; for example, (2.0, 3.0) times (4.0, 0.5) gives (8.0,
      // 1.5).
      return (productHi << 32) | (productLo & 4294967295L);
   }

}
