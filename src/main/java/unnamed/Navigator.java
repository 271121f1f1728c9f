/*
 * Base for navigators that act on a NavState; getState fails until that state is set. navigate
 * maps each entry through a function bound to this navigator, filters the results and pushes the
 * survivors onto the state in order. popBackStack walks the back stack from the top down to the
 * requested entry and pops from the entry where it stops.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class Navigator {
    public boolean attached;
    public NavState state;

    public Destination createDestination() {
        return new NavigatorDestination(this);
    }

    public final NavState getState() {
        NavState current = this.state;
        if (current != null) {
            return current;
        }
        ErrorLog.illegalState("You cannot access the Navigator's state until the Navigator is attached");
        return null;
    }

    public Destination adaptDestination(Destination destination) {
        return destination;
    }

    public void navigate(List list, NavExtras extras) {
        IterableSequence entries = CollectionUtils.asSequence(list);
        MappingFunction mapper = new MappingFunction((byte) 7);
        mapper.owner = this;
        // Publishes the mapper's owner before the object is shared with the sequence.
        VarHandle.storeStoreFence();
        TransformingSequence mapped = SequenceOps.map(entries, mapper);
        PredicateFunction predicate = new PredicateFunction((byte) 18);
        FilteringSequence sequence = new FilteringSequence((byte) 2);
        sequence.source = mapped;
        sequence.predicate = predicate;
        VarHandle.storeStoreFence();
        Iterator iterator = sequence.iterator();
        while (((FilteringIterator) iterator).hasNext()) {
            BackStackEntry entry = (BackStackEntry) iterator.next();
            getState().push(entry);
        }
    }

    public void popBackStack(BackStackEntry popUpTo, boolean savedState) {
        List list = (List) this.getState().backStack.flow.getValue();
        if (list.contains(popUpTo)) {
            BackStackEntry current = null;
            ListIterator listIterator = list.listIterator(list.size());
            // isPopAllowed can stop the walk early; then current is the last entry reached, not
            // popUpTo, and if no step is taken nothing is popped.
            while (this.isPopAllowed()) {
                current = (BackStackEntry) listIterator.previous();
                if (StringUtils.areEqual(current, popUpTo)) {
                    break;
                }
            }
            if (current != null) {
                this.getState().pop(current, savedState);
                return;
            }
            return;
        }
        // An entry missing from the back stack is reported as a failure naming both the entry and
        // the stack.
        MessageErrors.fail("popBackStack was called with ", popUpTo, " which does not exist in back stack ", list);
    }

    public boolean isPopAllowed() {
        return true;
    }
}
