package unnamed;

/** The modifier under its readable name. */
public class Modifier extends we2 {
    public Modifier(androidx.compose.ui.Modifier modifier) {
        super(modifier);
    }
}
