package unnamed;

/** The weight modifier under another name. */
public final class LetterSpacing extends lv1 {
    public LetterSpacing(float weight, boolean fill) {
        super(weight, fill);
    }
}
