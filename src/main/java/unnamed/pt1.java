package unnamed;

/** () -> Any lambdas picked by kind; kind 0 is the layout node's constructor, 26 and 27 a new false state. */
public final class pt1 implements Lambda0 {
    public final byte kind;

    public pt1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        if (kind == 26 || kind == 27) {
            return le3.g(Boolean.FALSE);
        }
        return ComposeUiNode.Constructor.a();
    }
}
