/*
 * Continuation object for a suspended MemoFlow.collect call, which keeps a scope handle and the
 * resumed value and calls collect again with itself.
 */
package unnamed;

public final class PMemoContinuation extends Continuation2 {
    public ScopeHandle scope;
    public Object result;
    public int state;
    public final MemoFlow owner;

    public PMemoContinuation(MemoFlow owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the other bits of state are kept for the call to collect
        // that follows.
        this.state |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
