/*
 * Wraps one call to source.process(callback, this) as a two-argument suspend lambda that runs once
 * and can be resumed once. The first invokeSuspend checks the incoming result, sets started and
 * issues the call. If that call suspends, the later resume only rethrows a failure and finishes
 * with Unit. invoke builds a fresh instance through create and runs it at once, so every
 * invocation has its own started flag. Both variant values follow the same path; variant is only
 * carried into the copy that create makes.
 */
package unnamed

class FetchContinuation(
    val source: StationRepository,
    val callback: Job2,
    completion: Continuation2?,
    val variant: Byte
) : SuspendLambdaBase(2, completion),
    BinaryFunction<TaskScope?, Continuation2?, Any?> {
    /**
     * Becomes true just before process is called. A resume after suspension then takes the second
     * branch and does not call process again.
     */
    var started = false

    /**
     * The value argument is ignored. Every variant other than 0 is stored as 1 in the copy.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 =
        when (variant.toInt()) {
            0 -> FetchContinuation(source, callback, completion, 0.toByte())
            else -> FetchContinuation(source, callback, completion, 1.toByte())
        }

    override fun invoke(p1: TaskScope?, p2: Continuation2?): Any? =
        (create(p1, p2) as FetchContinuation).invokeSuspend(UnitValue.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        return when (variant.toInt()) {
            0 -> {
                if (!started) {
                    CoroutineUtils.throwOnFailure(result)
                    started = true
                    val out = source.process(callback, this)
                    // The suspend marker is passed up unchanged. This object is later resumed with
                    // the outcome of process.
                    if (out == suspended) return suspended
                    UnitValue.INSTANCE
                } else if (started) {
                    // On resume the delivered value is discarded; only a failure inside it is
                    // rethrown.
                    CoroutineUtils.throwOnFailure(result)
                    UnitValue.INSTANCE
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine").let { null }
                }
            }
            else -> {
                if (!started) {
                    CoroutineUtils.throwOnFailure(result)
                    started = true
                    val out = source.process(callback, this)
                    if (out == suspended) return suspended
                    UnitValue.INSTANCE
                } else if (started) {
                    CoroutineUtils.throwOnFailure(result)
                    UnitValue.INSTANCE
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine").let { null }
                }
            }
        }
    }
}
