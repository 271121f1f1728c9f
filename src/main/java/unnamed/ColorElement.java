/*
 * Describes a color property as an element. It builds a ColorNode holding the same ColorSpec,
 * later pushes a new spec into an existing node, and compares by color.
 */
package unnamed;

public final class ColorElement extends ElementBase {
    public ColorSpec color;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        ColorElement colorElement = null;
        if (obj instanceof ColorElement) {
            colorElement = (ColorElement) obj;
        }
        if (colorElement == null) {
            return false;
        }
        return StringUtils.areEqual(color, colorElement.color);
    }

    @Override
    public final NodeBase create() {
        ColorSpec spec = color;
        ColorNode colorNode = new ColorNode();
        colorNode.color = spec;
        return colorNode;
    }

    @Override
    public final void update(NodeBase node) {
        // The cast assumes the node came from create, so passing another node type throws
        // ClassCastException.
        ColorNode colorNode = (ColorNode) node;
        ColorSpec c = color;
        colorNode.color = c;
    }

    @Override
    public final int hashCode() {
        // Only color.value is hashed, so color must be non-null whenever the element is hashed.
        return Float.hashCode(color.value);
    }
}
