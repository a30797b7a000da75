/*
 * Holds three two-argument suspend lambdas in one class, chosen by variant. Variant 0 runs
 * ScopeTask over source and sink inside coroutineScope. Variant 1 runs InputTask with sink through
 * runOn on source. Every other value builds a GestureTask from callbacks, actions and a handler
 * bound to sink and runs it on source. Each variant issues its call once. A resume after
 * suspension only rethrows a failure and returns Unit. invoke makes a fresh copy through create,
 * so started belongs to each invocation.
 */
package unnamed

class ResourceContinuation(
    val source: InputSource,
    val sink: InputSink,
    completion: Continuation2?,
    val variant: Byte
) : SuspendLambdaBase(2, completion),
    BinaryFunction<TaskScope?, Continuation2?, Any?> {
    /**
     * Set just before the variant's call, so that a resume after suspension skips straight to
     * returning Unit.
     */
    var started = false

    /**
     * The value argument is ignored. Any variant other than 0 or 1, negatives included, becomes 2.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 =
        when (variant.toInt()) {
            0 -> ResourceContinuation(source, sink, completion, 0.toByte())
            1 -> ResourceContinuation(source, sink, completion, 1.toByte())
            else -> ResourceContinuation(source, sink, completion, 2.toByte())
        }

    override fun invoke(p1: TaskScope?, p2: Continuation2?): Any? =
        (create(p1, p2) as ResourceContinuation).invokeSuspend(UnitValue.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        return when (variant.toInt()) {
            0 -> when {
                !started -> {
                    CoroutineUtils.throwOnFailure(result)
                    started = true
                    // A suspended scope hands the marker up; this object is later resumed with the
                    // scope's outcome.
                    val outcome = ScopeBuilders.coroutineScope(ScopeTask(source, sink, null), this)
                    if (outcome == suspended) return suspended
                    UnitValue.INSTANCE
                }
                started -> {
                    CoroutineUtils.throwOnFailure(result)
                    UnitValue.INSTANCE
                }

                else -> Errors.illegalState("call to 'resume' before 'invoke' with coroutine").let { null }
            }
            1 -> when {
                !started -> {
                    CoroutineUtils.throwOnFailure(result)
                    started = true
                    val outcome = CoroutineUtils.runOn(source, InputTask(sink, null), this)
                    if (outcome == suspended) return suspended
                    UnitValue.INSTANCE
                }
                started -> {
                    CoroutineUtils.throwOnFailure(result)
                    UnitValue.INSTANCE
                }
                else -> Errors.illegalState("call to 'resume' before 'invoke' with coroutine").let { null }
            }
            else -> when {
                !started -> {
                    CoroutineUtils.throwOnFailure(result)
                    started = true
                    val callback = SinkCallback(sink, 0)
                    val action = SinkAction(sink, 0)
                    val secondAction = SinkAction(sink, 1)
                    val handler = SinkHandler(sink, 5)
                    // callback and action reach GestureTask only through their adapters, while
                    // handler and secondAction are passed to it directly.
                    val callbackAdapter = CallbackAdapter(callback, 4)
                    val actionAdapter = ActionAdapter(action, 10)
                    val defaultCallback = DefaultCallback(9)
                    val threshold = GestureDefaults.threshold
                    val holder = ValueHolder()
                    val task = GestureTask(defaultCallback, holder, null, callbackAdapter, handler, secondAction, actionAdapter, null)
                    // As in the other variants, the task starts only on the first entry. A later
                    // resume does not run it again.
                    val outcome = CoroutineUtils.runOn(source, task, this)
                    if (outcome == suspended) return suspended
                    UnitValue.INSTANCE
                }
                started -> {
                    CoroutineUtils.throwOnFailure(result)
                    UnitValue.INSTANCE
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine").let { null }
                }
            }
        }
    }
}
