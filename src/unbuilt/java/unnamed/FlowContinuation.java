/*
 * Continuation object for a suspended call to owner.collect, which stores the value it is resumed
 * with and then calls collect again, passing itself.
 */
package unnamed;

public final class FlowContinuation extends Continuation2 {
    public Object result;
    public int state;
    public final CollectingFlow owner;

    public FlowContinuation(CollectingFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of state keep their
        // value when collect runs again.
        this.state |= Integer.MIN_VALUE;
        // Passes null as the first argument and this object as the continuation.
        return owner.collect(null, this);
    }
}
