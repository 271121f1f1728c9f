package unnamed;

/** The layout node's constructor under its readable name. */
public final class ComposeUiNode {
    public static final NodeFactory Constructor = new NodeFactory();
}
