package unnamed;

/** The layout node's constructor. */
public final class ComposeUiNode {
    public static final NodeFactory Constructor = new NodeFactory();
}
