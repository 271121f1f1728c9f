/*
 * A node element whose state and options are driven by one QueryRunner. It creates ConfigNode
 * state carrying that source, builds a NodeConfig that the source then adjusts, and on update
 * swaps the source into the existing node.
 */
package unnamed;

public final class SettingsDelegate extends NodeElement implements ConfigurationSource {
    public QueryRunner source;

    @Override
    public ElementNode createState() {
        return new ConfigNode(false, true, source);
    }

    @Override
    public NodeConfig buildOptions() {
        var options = new NodeConfig();
        options.mergeDescendants = false;
        options.clearChildren = true;
        source.apply(options);
        return options;
    }

    @Override
    public void update(ElementNode node) {
        ((ConfigNode) node).source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SettingsDelegate)) {
            return false;
        }
        // Equality is identity of source, which stays consistent with hashCode using the source's
        // own hash.
        return source == (((SettingsDelegate) other).source);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }
}
