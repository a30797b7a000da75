/*
 * Continuation object for a suspended Processor.process call, which keeps pending state and the
 * resumed value and calls process again with itself.
 */
package unnamed;

public final class ProcessContinuation extends Continuation2 {
    public PendingState pending;
    public Object result;
    public int state;
    public final Processor owner;

    public ProcessContinuation(Processor owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the rest of state untouched before process is called again
        // with this object.
        this.state |= Integer.MIN_VALUE;
        return owner.process(this);
    }
}
