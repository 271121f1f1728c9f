package unnamed;

/** A modifier: the same wrapper as we2. */
public class Modifier extends we2 {
    public Modifier(androidx.compose.ui.Modifier modifier) {
        super(modifier);
    }
}
