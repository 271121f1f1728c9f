/*
 * Applies one stored int in a way chosen by the type byte, acting as a setter, a filter check or a
 * state or listener update depending on which interface method is called.
 */
package unnamed;

// Variant dispatching on an int value: boolean/int/listener callbacks.
public final class IntDispatch implements Acceptor, Applier, FilterCheck {
    public final byte type;
    public int value;

    public IntDispatch(byte type) {
        this.type = type;
    }

    @Override
    public void accept(Object target) {
        // Types 5, 6 and 7 select setState, setMode and setReason; every other type, 0 included,
        // calls setValue.
        switch (type) {
            case 7: ((Target) target).setReason(value); break;
            case 6: ((Target) target).setMode(value); break;
            case 5: ((Target) target).setState(value); break;
            default: ((Target) target).setValue(value); break;
        }
    }

    @Override
    public void checkFilter(FilterState builder) {
        // Nothing happens while the builder is inactive; otherwise Diagnostics reports whenever
        // the entries already hold something for this value.
        int typeId = value;
        if (!builder.isActive()) {
            return;
        }
        Object typeSpec = builder.entries.get(typeId);
        if (typeSpec != null) {
            Diagnostics.report();
        }
    }

    @Override
    public void applyTo(Object state) {
        int value = this.value;
        // Type 0 writes level and turns active on when the value is 1, but never turns it off;
        // type 2 calls onModeChanged and every other type calls onValueChanged.
        switch (type) {
            case 0:
                StateOwner dst = (StateOwner) state;
                if (value == 1) {
                    dst.active = true;
                }
                dst.level = value;
                break;
            case 2:
                ((PlayerListener) state).onModeChanged(value);
                break;
            default:
                ((PlayerListener) state).onValueChanged(value);
                break;
        }
    }
}
