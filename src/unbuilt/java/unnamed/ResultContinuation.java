/*
 * A continuation that stores whatever it is resumed with in result and clears its continuation
 * link; its context is always the default dispatcher context.
 */
package unnamed;

public final class ResultContinuation implements Continuation {
    public CoroutineSingletons2 state;
    public Continuation continuation;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return CoroutineDispatchers.DEFAULT_CONTEXT;
    }

    @Override
    public final void resumeWith(Object result) {
        this.continuation = null;
        this.result = result;
    }
}
