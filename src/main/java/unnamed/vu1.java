package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The layout node's constructor (b0); an instance is the layout node as the UI applier and its
 * reuse handle it: its modifier chain O, owner w, interop view x, layout delegate Q and semantics id k.
 */
public abstract class vu1 {
    public static final pt1 b0 = new pt1((byte) 0);

    public Nodes O;
    public Owner w;
    public ViewHolder x;
    public LayoutDelegate Q;
    public boolean C;
    public boolean Z;
    public int k;

    /** Whether attached to an owner. */
    public abstract boolean H();

    /** Sets the modifier. */
    public abstract void b0(Object modifier);

    /** Removes all children. */
    public abstract void O();

    public abstract void A(int index, vu1 child);

    public abstract void K(int from, int to, int count);

    public abstract void P(int index, int count);

    /** Invalidates the semantics. */
    public abstract void F();

    /** The semantics configuration, if any. */
    public abstract Config v();

    /** Requests a remeasure of the node after reuse. */
    public static void U(vu1 node) {
        node.Q.g(true);
    }

    /** The modifier chain: head e and tail f, whether any node has the kind bits, and its reset. */
    public abstract static class Nodes {
        public ChainNode e;
        public ChainNode f;

        public abstract boolean c(int kindBits);

        public abstract void e();
    }

    /** A node of the modifier chain: attached w, child n, parent o, and its lifecycle steps. */
    public abstract static class ChainNode {
        public boolean w;
        public ChainNode n;
        public ChainNode o;

        public abstract void P0();

        public abstract void R0();

        public abstract void L0();

        public abstract void K0();
    }

    /** An interop view's holder: its view k and the view's own holder steps o. */
    public abstract static class ViewHolder extends ViewGroup {
        public View k;
        public Lambda0 o;

        public ViewHolder(android.content.Context context) {
            super(context);
        }
    }

    public interface LayoutDelegate {
        void g(boolean forced);
    }

    /** The owner: its rect manager, nodes by id, autofill manager, and the layout it requests (r). */
    public abstract static class Owner {
        public RectManager rectManager;
        public NodesById layoutNodes_2;
        public Autofill autofillManager_2;

        public abstract void r();
    }

    public interface RectManager {
        void h(vu1 node);

        void g(vu1 node);
    }

    public interface NodesById {
        void g(int id);

        void h(int id, vu1 node);
    }

    /** The autofill manager: its view l, the platform manager j, and the ids it tracks q. */
    public abstract static class Autofill {
        public View l;
        public PlatformAutofill j;
        public TrackedIds q;
    }

    public interface PlatformAutofill {
        void v(View view, int id, boolean visible);
    }

    public interface TrackedIds {
        boolean e(int id);

        void a(int id);
    }

    /** A semantics configuration: its properties j. */
    public abstract static class Config {
        public Properties j;
    }

    public interface Properties {
        boolean b(Object key);
    }
}
