/*
 * Singleton dispatcher that hands every block to one shared TaskScheduler, built in the static
 * initializer from the SchedulerConfig pool sizes, keep-alive time and name. Both dispatch paths
 * go to that same scheduler and differ only in the int they pass, and close always refuses because
 * the instance is shared.
 */
package unnamed;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher INSTANCE;
    /**
     * Set once during class initialization, before INSTANCE is published, so both dispatch methods
     * always see a scheduler.
     */
    public TaskScheduler scheduler;

    @Override
    public final void dispatch(DispatchContext context, Runnable block) {
        // dispatch and dispatchYield pass different values, 6 and 2, to the same dispatchTask
        // call.
        TaskScheduler.dispatchTask(scheduler, block, 6);
    }

    @Override
    public final void dispatchYield(DispatchContext context, Runnable block) {
        TaskScheduler.dispatchTask(scheduler, block, 2);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int parallelism) {
        TableInfoReader.checkParallelism(parallelism);
        // checkParallelism runs first, then the size is compared. Example: with corePoolSize 8, a
        // request for 4 gets the limited view from super, while a request for 8 or more returns
        // this dispatcher unchanged.
        return parallelism < SchedulerConfig.corePoolSize ? super.limitedParallelism(parallelism) : this;
    }

    @Override
    public final void close() {
        // Closing would stop the scheduler that every user of INSTANCE shares, so it always
        // throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        int parallelism = SchedulerConfig.corePoolSize;
        int maxPoolSize = SchedulerConfig.maxPoolSize;
        long idleWorkerKeepAliveNs = SchedulerConfig.idleWorkerKeepAliveNs;
        String schedulerName = SchedulerConfig.schedulerName;

        DefaultDispatcher scheduledExecutorService = new DefaultDispatcher();
        scheduledExecutorService.scheduler = new TaskScheduler(parallelism, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);

        INSTANCE = scheduledExecutorService;
    }
}
