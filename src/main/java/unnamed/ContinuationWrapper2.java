/*
 * Carries a suspended call's result and resume label; each invokeSuspend stores the incoming
 * result, sets label's sign bit, and re-enters owner.resume with this object.
 */
package unnamed;

public final class ContinuationWrapper2 extends Continuation {
    public Object result;
    public int label;

    public final ContinuationOwner owner;

    public ContinuationWrapper2(ContinuationOwner owner, Completion completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
