/*
 * Modifier element that carries a key and creates or updates a KeyNode holding it; equality and
 * hash use only the key.
 */
package unnamed;

final class DelegatingNode extends ModifierNodeElement {
   public Key key;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DelegatingNode)) {
         return false;
      } else {
         return Equality.areEqual(((DelegatingNode) other).key, this.key);
      }
   }

   @Override
   public final NodeState create() {
      Key key = this.key;
      KeyNode keyNode = new KeyNode();
      keyNode.key = key;
      return keyNode;
   }

   /**
    * The node is invalidated only when the key actually differs, so an equal key leaves the node
    * as it is.
    */
   @Override
   public final void update(NodeState state) {
      KeyNode node = (KeyNode) state;
      Key key = this.key;
      if (!Equality.areEqual(key, node.key)) {
         node.key = key;
         node.invalidate();
      }
   }

   @Override
   public final int hashCode() {
      // The key must be non-null here or hashCode throws, even though equals accepts null keys.
      return this.key.hashCode();
   }

   public DelegatingNode() {
   }
}
