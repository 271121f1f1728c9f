/*
 * Callback that renders one titled feed section. invoke takes a composer and an Integer and calls
 * FeedSections.FeedSectionWithTitle with the fields stored on this object.
 */
package unnamed;

import java.util.List;

public final class DispatchInvoker implements DownloadLambdaType {
    /**
     * Both values of kind take the same path in invoke.
     */
    public final byte kind;
    /**
     * sectionIndex, totalSections, entries, keyEncoder and store must be set before invoke,
     * because they are passed on as they stand.
     */
    public int sectionIndex;
    public int totalSections;
    public List entries;
    public DateFormatter keyEncoder;
    public ListActions store;

    public DispatchInvoker(byte k) {
        this.kind = k;
    }

    @Override
    public final Object invoke(Object snap, Object p2) {
        var u = UnitResult.INSTANCE;
        switch (kind) {
            case 0: {
                p91 composer = (p91) snap;
                ((Integer) p2).getClass();
                FeedSections.FeedSectionWithTitle(sectionIndex, totalSections, entries, keyEncoder, store, composer, ChangedFlags.update(4097));
                return u;
            }
            default: {
                p91 composer = (p91) snap;
                ((Integer) p2).getClass();
                FeedSections.FeedSectionWithTitle(sectionIndex, totalSections, entries, keyEncoder, store, composer, ChangedFlags.update(4097));
                return u;
            }
        }
    }
}
