/*
 * Runs the job at index with a JobProgress for that slot and decrements the shared counter in
 * finally, so the last runner to finish cancels completion even if its job throws.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ParallelJobRunner(
    private val jobs: Array<Job>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val completion: CompletionHandle
) {

    suspend fun run() {
        try {
            val progress = JobProgress(completion, index)
            jobs[index].execute(progress)
        } finally {
            if (remaining.decrementAndGet() == 0) {
                completion.cancel()
            }
        }
    }
}
