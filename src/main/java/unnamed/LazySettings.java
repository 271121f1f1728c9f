/*
 * Holds settings whose values are produced on first use: a duration from a one-shot provider and
 * an enabled flag from a preset lazy value.
 */
package unnamed;

public final class LazySettings implements LazyHolder
{
    public ValueProvider initializer;
    public LazyValue lazyDuration;
    public LazyValue lazyEnabled;

    public final long getDuration()
    {
        LazyValue duration = this.lazyDuration;
        DurationValue provided;
        // The first call builds the lazy value, falling back to DurationValue.DEFAULT when there
        // is no provider or it yields null, then drops the provider so it runs only once.
        if (duration == null)
        {
            ValueProvider provider = this.initializer;
            if (provider == null || (provided = (DurationValue) provider.provide()) == null) provided = DurationValue.DEFAULT;
            duration = LazyValues.of(provided);
            this.lazyDuration = duration;
            this.initializer = null;
        }
        return ((DurationValue) duration.getValue()).value;
    }

    public final boolean isEnabled()
    {
        // lazyEnabled must be set before this is called.
        return (Boolean) this.lazyEnabled.getValue();
    }
}
