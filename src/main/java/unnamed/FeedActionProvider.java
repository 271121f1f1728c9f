/*
 * Holds a Host and a kind; compute runs the host action that the kind selects. Most kinds call
 * host.perform with a HostAction or a singleton action plus a t1 built from a fixed byte, or call
 * Host.performDefault. Kinds 5 and 9 first call host.goBack and run their action only when it
 * returns false. host must be set before compute, because every kind reads it.
 */
package unnamed;

import android.content.Context;

import androidx.navigation.NavigatorProvider;

import java.util.Iterator;

import kotlin.Unit;

/**
 * Each kind performs one host action and returns Unit.INSTANCE. Two kinds differ: kind 12 updates the back
 * handler, and the default builds a HostInflater.
 */
public final class FeedActionProvider implements ValueProvider {
    public Host host;
    public final byte kind;

    public FeedActionProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        switch (kind) {
            case 0:
                var unit0 = Unit.INSTANCE;
                Host host0 = this.host;
                HostAction action = new HostAction(null);
                host0.perform(action, new t1((byte) 22));
                return unit0;
            case 1:
                var unit1 = Unit.INSTANCE;
                Host host1 = this.host;
                host1.perform(ResetAction.INSTANCE, new t1((byte) 21));
                return unit1;
            case 2:
                var unit2 = Unit.INSTANCE;
                Host host2 = this.host;
                host2.perform(RefreshAction.INSTANCE, new t1((byte) 20));
                return unit2;
            case 3:
                var unit3 = Unit.INSTANCE;
                Host host3 = this.host;
                HostAction action2 = new HostAction(null);
                host3.perform(action2, new t1((byte) 25));
                return unit3;
            case 4: {
                var unit4 = Unit.INSTANCE;
                Host host4 = this.host;
                // Kinds 4 and 7 are the same call.
                Host.performDefault(host4, ClearAction.INSTANCE);
                return unit4;
            }
            case 5: {
                var unit5 = Unit.INSTANCE;
                Host host5 = this.host;
                // The fallback action with t1 kind 26 runs only when goBack returns false.
                if (!host5.goBack()) {
                    HostAction action3 = new HostAction(null);
                    host5.perform(action3, new t1((byte) 26));
                }
                return unit5;
            }
            case 6: {
                var unit6 = Unit.INSTANCE;
                Host host6 = this.host;
                Object feedsDestination = FeedConstants.feedsDestination;
                // Kinds 6 and 11 do the same thing: they perform a HostAction for "feeds" with t1
                // kind 29.
                host6.perform(new HostAction("feeds"), new t1((byte) 29));
                return unit6;
            }
            case 7: {
                var unit7 = Unit.INSTANCE;
                Host host7 = this.host;
                Host.performDefault(host7, ClearAction.INSTANCE);
                return unit7;
            }
            case 8: {
                var unit8 = Unit.INSTANCE;
                Host host8 = this.host;
                Host.performDefault(host8, SyncAction.INSTANCE);
                return unit8;
            }
            case 9: {
                var unit9 = Unit.INSTANCE;
                Host host9 = this.host;
                if (!host9.goBack()) {
                    HostAction action5 = new HostAction(null);
                    host9.perform(action5, new t1((byte) 28));
                }
                return unit9;
            }
            case 10: {
                var unit10 = Unit.INSTANCE;
                Host host10 = this.host;
                HostAction action6 = new HostAction(null);
                host10.perform(action6, new t1((byte) 27));
                return unit10;
            }
            case 11: {
                var unit11 = Unit.INSTANCE;
                Host host11 = this.host;
                Object feedsDestination = FeedConstants.feedsDestination;
                host11.perform(new HostAction("feeds"), new t1((byte) 29));
                return unit11;
            }
            case 12: {
                Host host12 = this.host;
                boolean hasItems = false;
                // The back handler is enabled only when backEnabled is set and more than one item
                // has a payload that is not a Placeholder. For example, [Placeholder, A, B] counts
                // 2 and enables it, while [Placeholder, A] counts 1 and disables it.
                if (host12.backEnabled) {
                    ItemList items = host12.state.items;
                    int itemCount;
                    if (items != null && items.isEmpty()) {
                        itemCount = 0;
                    } else {
                        Iterator itemIterator = items.iterator();
                        itemCount = 0;
                        // count entries that are not placeholders
                        while (itemIterator.hasNext()) {
                            Slot nextItem = (Slot) itemIterator.next();
                            // The ++itemCount < 0 test only trips if the count wraps past
                            // Integer.MAX_VALUE.
                            if (!(nextItem.payload instanceof Placeholder) && ++itemCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    if (itemCount > 1) {
                        hasItems = true;
                    }
                }
                boolean enabledFlag = hasItems;
                host12.backHandler.setEnabled(enabledFlag);
                return Unit.INSTANCE;
            }
            default:
                Context receiver = this.host.context;
                NavigatorProvider source = this.host.state.settings;
                // The getClass calls make a null context or settings throw NullPointerException
                // before the inflater is created; neither value is passed to HostInflater.
                receiver.getClass();
                source.getClass();
                return new HostInflater();
        }
    }
}
