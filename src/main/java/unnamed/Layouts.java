package unnamed;

/** The Layout node's setters under their readable names. */
public final class Layouts {
    public static final NodeProperty PolicyKey = v63.F;
    public static final NodeProperty DensityKey = v63.E;
    public static final NodeProperty IdKey = v63.G;
    public static final NodeProperty ModifierKey = v63.D;
    public static final Alignment CenterAlignment = new Alignment(androidx.compose.ui.Alignment.Companion.getCenter());
    public static final Alignment TopStartAlignment = new Alignment(androidx.compose.ui.Alignment.Companion.getTopStart());
    public static final Alignment OverlayAlignment = new Alignment(androidx.compose.ui.Alignment.Companion.getBottomEnd());
    public static final HorizontalAlignment SpacedLarge = new HorizontalAlignment(androidx.compose.ui.Alignment.Companion.getStart());
    public static final HorizontalAlignment Center = new HorizontalAlignment(androidx.compose.ui.Alignment.Companion.getCenterHorizontally());
    public static final VerticalAlignment SpacedColumn = new VerticalAlignment(androidx.compose.ui.Alignment.Companion.getCenterVertically());
    public static final VerticalAlignment SpacedRow = new VerticalAlignment(androidx.compose.ui.Alignment.Companion.getTop());
}
