package unnamed;

/** R8-merged () -> Any lambdas; kind 0 is the layout node's constructor. */
public final class pt1 implements f81 {
    public final byte kind;

    public pt1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return ComposeUiNode.Constructor.a();
    }
}
