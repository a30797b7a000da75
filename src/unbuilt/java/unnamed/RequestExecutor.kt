/*
 * Builds the component registry of an image-loading executor and runs load requests as a
 * hand-written resumable state machine. The init block fills a builder with interceptors, mappers,
 * keyers, lazy fetchers and lazy decoders from options.components, then appends built-ins, and
 * lets extras in the defaults switch on extra components and pick decoders. The lists are then
 * frozen into registry. load either calls execute directly in mode 1 or hands the request to
 * LoadBlock inside a coroutine scope. execute resolves defaults, binds a delegate to a lifecycle,
 * shows a placeholder, resolves the size and runs ExecuteBlock on the request's execution context.
 * Failures become error results, and the delegate is completed on both the success and the failure
 * path.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * options provides both the component lists and the defaults whose extras control the optional
 * components, the decoder parallelism and the decoder mode.
 */
class RequestExecutor(@JvmField val options: RequestOptions) {

    @JvmField
    val requestHelper: RequestBuilderHelper

    @JvmField
    val registry: ComponentRegistry

    // Looked up by name through AtomicIntegerFieldUpdater.
    @JvmField
    @Volatile
    var d: Int

    companion object {
        /**
         * Equals the value init stores into d.
         */
        const val INITIAL_STATE: Int = 0

        init {
            // newUpdater throws if this class has no volatile Int field named d, so the string
            // must stay in step with the field.
            AtomicIntegerFieldUpdater.newUpdater(RequestExecutor::class.java, "d")
        }
    }

    init {
        val defaultMode = DecoderMode.DEFAULT
        val job = JobFactory.supervisorJob()
        val defaultDispatcher = DispatcherHolder.defaultDispatcher
        val context = ContextUtils.combine(job, MainDispatchers.main.immediate)
        ScopeBuilders.scopeOf(context.plus(ExceptionHandlerElement(ErrorLoggers.DEFAULT, 1)))
        // callbacks and requestHelper receive this while registry is still unassigned.
        val callbacks = ExecutorCallbacks(this)
        requestHelper = RequestBuilderHelper(this)
        val components = options.components

        // Each list starts with the user-supplied components; every built-in added below comes
        // after them.
        val builder = RegistryBuilder(0)
        builder.interceptors = CollectionUtils.toMutableList(components.interceptors)
        builder.mappers = CollectionUtils.toMutableList(components.mappers)
        builder.keyers = CollectionUtils.toMutableList(components.keyers)
        // Each element must be a ComponentPair, or the cast throws ClassCastException during
        // construction.
        val fetcherFactories = components.fetcherFactories.getValue() as List<*>
        val fetchers = ArrayList<Any?>()
        for (pair in fetcherFactories) {
            fetchers.add(LazyFetcherEntry(pair as ComponentPair, 7))
        }
        builder.lazyFetchers = fetchers
        // Each decoder element must be a DecoderSupplier; it is wrapped lazily like the fetchers.
        val decoderFactories = components.decoderFactories.getValue() as List<*>
        val decoders = ArrayList<Any?>()
        for (supplier in decoderFactories) {
            decoders.add(LazyDecoderEntry(supplier as DecoderSupplier, 0))
        }
        builder.lazyDecoders = decoders

        val extras = options.defaults.extras
        val extraComponents = extras.data.get(CoroutineUtils.ENABLE_EXTRA_COMPONENTS)
        // A missing ENABLE_EXTRA_COMPONENTS extra counts as true, so the extra fetcher and decoder
        // are added unless the extra is explicitly false. A value that is not a Boolean throws
        // ClassCastException.
        if ((extraComponents ?: true) as Boolean) {
            (builder.lazyFetchers as ArrayList<Any?>).add(ExtraComponent(15))
            (builder.lazyDecoders as ArrayList<Any?>).add(ExtraComponent(16))
        }

        // Several built-in fetchers and keyers register for UriRef; their relative order in each
        // list follows the order of these calls.
        builder.addMapper(BuiltInMapper(0), KClasses.of(Uri::class.java))
        builder.addMapper(BuiltInMapper(3), KClasses.of(Int::class.javaObjectType))
        (builder.keyers as ArrayList<Any?>).add(ComponentPair(BuiltInKeyer(0), KClasses.of(UriRef::class.java)))
        builder.addFetcher(BuiltInFetcher(0), KClasses.of(UriRef::class.java))
        builder.addFetcher(BuiltInFetcher(4), KClasses.of(UriRef::class.java))
        builder.addFetcher(BuiltInFetcher(8), KClasses.of(UriRef::class.java))
        builder.addFetcher(BuiltInFetcher(5), KClasses.of(Drawable::class.java))
        builder.addFetcher(BuiltInFetcher(1), KClasses.of(Bitmap::class.java))

        val parallelismKey = DecoderExtras.MAX_PARALLELISM
        val parallelismExtras = options.defaults.extras
        val parallelism = parallelismExtras.data.get(DecoderExtras.MAX_PARALLELISM)
        // MAX_PARALLELISM falls back to 4 when absent. Any Number is truncated, so 2.7 gives 2
        // permits. The single limiter is shared by the API decoder and the bitmap decoder.
        val permits = ((parallelism ?: 4) as Number).toInt()
        val defaultPermits = PermitLimiters.DEFAULT
        val limiter = PermitLimiter(permits)
        // From API 29 on, ApiDecoderFactory is placed in the list before BitmapDecoderFactory, but
        // only when the mode is DEFAULT or ALTERNATE. Any other mode, or a lower API level, leaves
        // the bitmap decoder as the only one added here.
        if (Build.VERSION.SDK_INT >= 29) {
            val modeExtras = options.defaults.extras
            val modeValue = modeExtras.data.get(DecoderExtras.DECODER_MODE)
            val mode = (modeValue ?: defaultMode) as DecoderMode
            if (mode == defaultMode || mode == DecoderMode.ALTERNATE) {
                (builder.lazyDecoders as ArrayList<Any?>).add(LazyDecoderEntry(ApiDecoderFactory(limiter), 1))
            }
        }
        // The mode is read again outside the SDK check because the bitmap decoder is added on
        // every API level and takes the mode.
        val modeExtras = options.defaults.extras
        val modeValue = modeExtras.data.get(DecoderExtras.DECODER_MODE)
        val mode = (modeValue ?: defaultMode) as DecoderMode
        (builder.lazyDecoders as ArrayList<Any?>).add(LazyDecoderEntry(BitmapDecoderFactory(limiter, mode), 1))

        builder.addMapper(BuiltInMapper(1), KClasses.of(File::class.java))
        builder.addFetcher(BuiltInFetcher(7), KClasses.of(UriRef::class.java))
        builder.addFetcher(BuiltInFetcher(3), KClasses.of(ByteBuffer::class.java))
        builder.addMapper(BuiltInMapper(4), KClasses.of(String::class.java))
        builder.addMapper(BuiltInMapper(2), KClasses.of(FilePath::class.java))
        (builder.keyers as ArrayList<Any?>).add(ComponentPair(BuiltInKeyer(1), KClasses.of(UriRef::class.java)))
        (builder.keyers as ArrayList<Any?>).add(ComponentPair(BuiltInKeyer(2), KClasses.of(UriRef::class.java)))
        builder.addFetcher(BuiltInFetcher(6), KClasses.of(UriRef::class.java))
        builder.addFetcher(BuiltInFetcher(2), KClasses.of(ByteArray::class.java))
        (builder.interceptors as ArrayList<Any?>).add(ExecutionInterceptor(this, callbacks, requestHelper))
        registry = ComponentRegistry(
            RequestUtils.toImmutableList(builder.interceptors as ArrayList<*>),
            RequestUtils.toImmutableList(builder.mappers as ArrayList<*>),
            RequestUtils.toImmutableList(builder.keyers as ArrayList<*>),
            RequestUtils.toImmutableList(builder.lazyFetchers as ArrayList<*>),
            RequestUtils.toImmutableList(builder.lazyDecoders as ArrayList<*>)
        )
        // d starts at INITIAL_STATE.
        d = 0
    }

    /**
     * Resumable execution of a request; the label stored in the continuation selects the
     * point to continue from. Failures after the request is built end in an error result.
     */
    fun execute(original: LoadRequest, mode: Int, completion: BaseContinuation): Any? {
        // On resume, executor is replaced by the instance saved in the continuation. The steps
        // below therefore use executor rather than this.
        var executor = this
        val continuation: ExecuteContinuation
        // The sign bit of label marks a continuation re-entering this method. It is cleared and
        // the same object is reused; for example, 0x80000002 becomes 2 and continues with the
        // resolved size. Any other completion is wrapped in a new ExecuteContinuation starting at
        // label 0.
        if (completion is ExecuteContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = ExecuteContinuation(this, completion)
        }
        // result carries the value delivered by the call that suspended. At label 0 it is only
        // checked for failure.
        var result = continuation.result
        val label = continuation.label
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        // These locals are set either in the label-0 branch or from the continuation's saved
        // fields, and every suspension point stores them before suspending.
        lateinit var delegate: RequestDelegate
        lateinit var request: LoadRequest
        lateinit var listener: LoadListener
        var placeholder: Image? = null

        // Exceptions caught in this block are returned as failure instead of thrown, so they reach
        // the shared error handling below. Success and suspension return from execute directly.
        val failure: Throwable = run failed@{
            when (label) {
                0 -> {
                    CoroutineUtils.throwOnFailure(result)
                    val job = CoroutineUtils.jobOf(continuation.getContext())
                    val originalTarget = original.target
                    // An explicit LIFECYCLE extra wins. Only in mode 0 are the request's Context
                    // and its chain of base contexts searched for the first LifecycleHost. A null
                    // context, or a context without a host that is not a ContextWrapper, ends the
                    // search with no lifecycle.
                    var lifecycle = ExtraLookup.get(original, RequestExtraKeys.LIFECYCLE) as LifecycleRef?
                    if (lifecycle == null && mode == 0) {
                        var context: Context? = original.context
                        while (true) {
                            if (context is LifecycleHost) {
                                lifecycle = context.getLifecycle()
                                break
                            }
                            if (context !is ContextWrapper) {
                                break
                            }
                            context = context.baseContext
                        }
                    }
                    // With a lifecycle the delegate is tied to it; without one it wraps only the
                    // current job.
                    delegate = if (lifecycle != null) {
                        LifecycleRequestDelegate(lifecycle, job)
                    } else {
                        BaseRequestDelegate(job)
                    }
                    // The copy takes this executor's defaults. Size resolver, scale and precision
                    // are filled in only where the original left them undefined.
                    val builder = LoadRequest.newBuilder(original)
                    builder.defaults = (requestHelper.owner as RequestExecutor).options.defaults
                    val defined = original.defined
                    val definedSizeResolver = defined.sizeResolver
                    val sizeResolver: SizeSource
                    if (definedSizeResolver == null) {
                        sizeResolver = SizeSource.ORIGINAL
                        builder.sizeResolver = sizeResolver
                    } else {
                        sizeResolver = definedSizeResolver
                    }
                    if (defined.scale == null) {
                        builder.scale = original.scale
                    }
                    if (defined.precision == null) {
                        // INEXACT applies only when no size resolver was defined and ORIGINAL was
                        // substituted. A resolver the caller set, even ORIGINAL itself, yields
                        // EXACT.
                        builder.precision =
                            if (definedSizeResolver == null && RequestUtils.areEqual(sizeResolver, SizeSource.ORIGINAL)) {
                                PrecisionMode.INEXACT
                            } else {
                                PrecisionMode.EXACT
                            }
                    }
                    request = builder.build()
                    listener = LoadListener.NONE
                    try {
                        // Null data fails before the delegate starts and ends as an error result.
                        if (request.data == NullData.INSTANCE) {
                            throw NullDataException("The request's data is null.")
                        }
                        delegate.start()
                        // Only mode 0 waits for the delegate to report started. The state and
                        // label 1 are saved first, so a suspension resumes at the placeholder
                        // step; mode 1 continues immediately.
                        if (mode == 0) {
                            continuation.executor = this
                            continuation.delegate = delegate
                            continuation.request = request
                            continuation.listener = listener
                            continuation.label = 1
                            if (delegate.awaitStarted(continuation) == suspended) {
                                return suspended
                            }
                        }
                    } catch (e: Throwable) {
                        return@failed e
                    }
                }
                // Resume path: the saved locals are restored, and placeholder is read back only
                // for label 2, where it was stored.
                1, 2, 3 -> {
                    if (label == 2) {
                        placeholder = continuation.placeholder
                    }
                    listener = continuation.listener
                    request = continuation.request
                    delegate = continuation.delegate
                    executor = continuation.executor
                    try {
                        // A failure delivered by the resumed call is turned into failure here.
                        CoroutineUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        return@failed e
                    }
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            // Reached by a fresh run that did not suspend and by a resume at label 1; both show
            // the placeholder and then request the size.
            if (label <= 1) {
                try {
                    val target = request.target
                    if (target != null) {
                        // The request's own placeholder factory is tried first, and a null image
                        // falls back to the defaults' factory. onStart is called only when a
                        // target exists.
                        val image = request.placeholderFactory.create(request) as Image?
                        target.onStart(image ?: request.defaults.placeholderFactory.create(request) as Image?)
                    }
                    val sizeResolver = request.sizeResolver
                    continuation.executor = executor
                    continuation.delegate = delegate
                    continuation.request = request
                    continuation.listener = listener
                    continuation.placeholder = null
                    // Label 2 is saved before the size is requested, so a suspended size call
                    // resumes below with the size as result.
                    continuation.label = 2
                    result = sizeResolver.size(continuation)
                } catch (e: Throwable) {
                    return@failed e
                }
                if (result == suspended) {
                    return suspended
                }
                placeholder = null
            }

            // The size, whether returned directly or delivered on resume, feeds ExecuteBlock,
            // which runs on request.executionContext. Label 3 makes its result resume at the
            // outcome step.
            if (label <= 2) {
                try {
                    val size = result as ImageSize
                    val executionContext = request.executionContext
                    val block = ExecuteBlock(request, executor, size, listener, placeholder, null, 5)
                    continuation.executor = executor
                    continuation.delegate = delegate
                    continuation.request = request
                    continuation.listener = listener
                    continuation.placeholder = null
                    continuation.label = 3
                    result = ContextRunner.withContext(executionContext, block, continuation)
                    if (result == suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    return@failed e
                }
            }

            val outcome = try {
                // Only LoadSuccess and LoadError are accepted. Any other type throws
                // UnmatchedResultException and becomes a failure. A LoadError is reported through
                // notifyError and still returned as the outcome.
                val loaded = result as LoadResult
                if (loaded is LoadSuccess) {
                    val target = request.target
                    val successRequest = loaded.request
                    if (target is ViewTarget) {
                        ExtraLookup.get(successRequest, RequestExtraKeys.TRANSITION_FACTORY) as TransitionFactory
                    }
                } else {
                    if (loaded !is LoadError) {
                        throw UnmatchedResultException()
                    }
                    executor.notifyError(loaded, request.target, listener)
                }
                loaded
            } catch (e: Throwable) {
                return@failed e
            }
            // The delegate completes only after the outcome is known, and the outcome is returned
            // as is.
            delegate.complete()
            return outcome
        }

        val errorResult = try {
            // Cancellation is rethrown instead of becoming an error result; the finally block
            // still completes the delegate.
            if (failure is CancellationException) {
                val currentOptions = executor.options
                throw failure
            }
            // Other failures are turned into an error result built from the request and the
            // exception, and reported the same way as a returned LoadError.
            val error = RequestUtils.errorResult(request, failure)
            executor.notifyError(error, request.target, listener)
            error
        } finally {
            delegate.complete()
        }
        return errorResult
    }

    fun load(original: LoadRequest, completion: BaseContinuation): Any? {
        val target = original.target
        // execute runs directly in mode 1 only when the size source is not a ViewSizeSource and no
        // LIFECYCLE extra is set. Otherwise the request runs through LoadBlock in a new coroutine
        // scope.
        if (original.sizeResolver !is ViewSizeSource &&
            ExtraLookup.get(original, RequestExtraKeys.LIFECYCLE) as LifecycleRef? == null
        ) {
            return execute(original, 1, completion)
        }
        return ScopeBuilders.coroutineScope(LoadBlock(original, this, null, 11), completion)
    }

    fun notifyError(result: LoadError, target: ImageTarget?, listener: LoadListener) {
        val request = result.request
        // The transition factory extra is looked up only for a ViewTarget, and the cast requires
        // it to be a non-null TransitionFactory.
        if (target is ViewTarget) {
            ExtraLookup.get(request, RequestExtraKeys.TRANSITION_FACTORY) as TransitionFactory
        }
    }
}
