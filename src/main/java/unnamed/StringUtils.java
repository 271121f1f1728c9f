package unnamed;

import java.util.List;

import androidx.compose.ui.draw.DrawModifierKt;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static bridges from Java callers to Kotlin intrinsics, collections, lazy values, a draw modifier
 * and the settings page's rows and sections. Each settings bridge drops its changed mask and hands
 * the rest to SettingsRows, SettingsUiKt or SettingsSections. switchRow is the only one that reads
 * a defaults mask, and some section bridges pass on only part of what they receive.
 */
public final class StringUtils {
    /**
     * Null-safe equality: two nulls are equal; otherwise first's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * The same null-safe comparison as areEqual.
     */
    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * Gives -1, 0 or 1 as first is less than, equal to or greater than second.
     */
    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /**
     * A read-only copy of the elements, in order.
     */
    public static List toList(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    /**
     * Throws the error for a lateinit property read before it was set.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * The mode sets how concurrent first reads are guarded, as in Kotlin's lazy; the result is
     * wrapped in LazyValue.
     */
    public static LazyValue lazy(LazyThreadSafetyMode mode, Function0 initializer) {
        return new LazyValue(LazyKt.lazy(mode, initializer));
    }

    /** A settings switch row; bit 2 of defaults leaves the hint out. */
    public static void switchRow(String label, boolean checked, String hint, Lambda1 onChange, p91 composer, int changed, int defaults) {
        // With defaults 4 the hint goes through as null; with defaults 0 it goes through as given.
        SettingsRows.switchRow(label, checked, (defaults & 4) != 0 ? null : hint, onChange, composer);
    }

    /**
     * The changed mask is dropped; every other argument goes to SettingsRows.choiceRow unchanged.
     */
    public static void choiceRow(String label, Object selected, List options, Lambda1 labelOf, Lambda1 onSelect, p91 composer, int changed) {
        SettingsRows.choiceRow(label, selected, options, labelOf, onSelect, composer);
    }

    public static void divider(int changed, p91 composer) {
        SettingsRows.divider(composer);
    }

    /** Modifier.drawWithContent: block draws with the content draw scope. */
    public static we2 composedWith(we2 base, Lambda1 block) {
        return new we2(DrawModifierKt.drawWithContent(base.modifier, (Function1) block));
    }

    /**
     * Draws the same SettingsRows divider as divider.
     */
    public static void rowDivider(int changed, p91 composer) {
        SettingsRows.divider(composer);
    }

    public static void infoText(String text, boolean secondary, p91 composer, int changed) {
        SettingsUiKt.infoText(text, secondary, composer);
    }

    public static String formatValue(kf3 size, p91 composer) {
        return SettingsUiKt.formatValue(size, composer);
    }

    public static void settingsSection(int titleRes, d30 content, p91 composer, int changed) {
        // The content lambda draws the rows inside the card under the title read from titleRes.
        SettingsUiKt.settingsSection(titleRes, content, composer);
    }

    public static void generalSettings(EmptyStateData state, Lambda0 onBack, p91 composer, int changed) {
        SettingsSections.generalSettings(state, onBack, composer);
    }

    public static void downloadSettings(EmptyStateData state, CleanupViewModel viewModel, Lambda0 onManage, p91 composer, int changed) {
        // The view model and onManage are passed with the state to the download section.
        SettingsSections.downloadSettings(state, viewModel, onManage, composer);
    }

    public static void storageSettings(EmptyStateData state, CleanupViewModel viewModel, p91 composer, int changed) {
        SettingsSections.storageSettings(state, viewModel, composer);
    }

    public static void aboutSettings(EmptyStateData state, CleanupViewModel viewModel, p91 composer, int changed) {
        // Only the composer is passed on, so the about section gets neither the state nor the view
        // model.
        SettingsSections.aboutSettings(composer);
    }

    /** The playback, queue and sync sections: the settings hold nothing of these, so they draw nothing. */
    public static void playbackSettings(EmptyStateData state, CleanupViewModel viewModel, p91 composer, int changed) {
    }

    /**
     * Draws nothing, like playbackSettings.
     */
    public static void queueSettings(EmptyStateData state, CleanupViewModel viewModel, p91 composer, int changed) {
    }

    /**
     * Draws nothing, like playbackSettings.
     */
    public static void syncSettings(EmptyStateData state, CleanupViewModel viewModel, p91 composer, int changed) {
    }
}
