package unnamed

/**
 * Executes a single request and wraps the result, mapping its value with the request's settings.
 */
object RequestRunner {

    /**
     * Success always maps its value. Failure maps it only when non-null, so a failure result may
     * carry a null value.
     */
    suspend fun <T : Any> runRequest(
        executor: RequestExecutor,
        request: Request,
    ): AsyncResult<out T> =
        when (val result = executor.executeRequest(request)) {
            is Success -> SuccessResult(
                value = result.value.mapTo(
                    request.settings,
                ) as T?,
                result = result,
            )

            is Failure -> FailureResult(
                value = result.value?.mapTo(
                    request.settings,
                ) as T?,
                result = result,
            )
        }
}
