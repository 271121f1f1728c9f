/*
 * Holds shared Compose layout constants: four property keys for a Layout node, each taken from a
 * field of v63, and horizontal, vertical and two-dimensional alignments from Compose's Alignment
 * companion.
 */
package unnamed;

import androidx.compose.ui.Alignment;

/**
 * The Layout node's setters and the alignments: Center centres
 * horizontally, SpacedColumn centres vertically, SpacedLarge is start, SpacedRow top.
 */
public final class Layouts {
    public static final NodeProperty PolicyKey = v63.F;
    public static final NodeProperty DensityKey = v63.E;
    public static final NodeProperty IdKey = v63.G;
    public static final NodeProperty ModifierKey = v63.D;
    public static final HorizontalAlignment Center = new HorizontalAlignment(Alignment.Companion.getCenterHorizontally());
    /**
     * Two-dimensional box alignments; OverlayAlignment puts content in the bottom end corner.
     */
    public static final unnamed.Alignment CenterAlignment = new unnamed.Alignment(Alignment.Companion.getCenter());
    public static final unnamed.Alignment TopStartAlignment = new unnamed.Alignment(Alignment.Companion.getTopStart());
    public static final unnamed.Alignment OverlayAlignment = new unnamed.Alignment(Alignment.Companion.getBottomEnd());
    public static final VerticalAlignment SpacedColumn = new VerticalAlignment(Alignment.Companion.getCenterVertically());
    public static final HorizontalAlignment SpacedLarge = new HorizontalAlignment(Alignment.Companion.getStart());
    public static final VerticalAlignment SpacedRow = new VerticalAlignment(Alignment.Companion.getTop());
}
