package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.libs.punchclock.threads.Propagation;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Helper that manages task queues and the threads for executing them.
 * All other threads should submit tasks via {@link #callOnWorker(Callable)} and allow them to be
 * executed on the worker thread at some point in the future.
 *
 * <p>Important note: if a {@link FatalException} occurs during any task, it is passed to the
 * default uncaught exception handler.
 */
public class Scheduler extends ScionComponent {

  static final String TASK_EXCEPTION_ON_WORKER_THREAD = "Task exception on worker thread";
  static final String TASK_EXCEPTION_ON_NETWORK_THREAD = "Task exception on network thread";
  private static final String UNCAUGHT_EXCEPTION_ON_WORKER_THREAD =
      "Thread death: Uncaught exception on worker thread";
  private static final String UNCAUGHT_EXCEPTION_ON_NETWORK_THREAD =
      "Thread death: Uncaught exception on network thread";

  static final String CALL_EXPECTED_FROM_WORKER = "Call expected from worker thread";
  static final String CALL_EXPECTED_FROM_NETWORK = "Call expected from network thread";

  static final String CALLED_SHUTDOWN_FROM_SCHEDULER_THREAD =
      "Called shutdown from within a Scheduler thread.";

  private static final String MEASUREMENT_WORKER_THREAD_NAME = "Measurement Worker";
  private static final String MEASUREMENT_NETWORK_THREAD_NAME = "Measurement Network";

  /**
   * Scheduler threads will be cleaned up, and active thread count will return to zero, after
   * this amount of time has passed with no new tasks.
   */
  private static final long SHUTDOWN_DELAY = 30 * 1000L;

  /** Exception that is also passed to the default uncaught exception handler when a task throws it. */
  static class FatalException extends RuntimeException {
    public FatalException(String message) {
      super(message);
    }
  }

  /**
   * A task ordered by priority first and by creation index thereafter.
   */
  private final class Task<V> extends FutureTask<V> implements Comparable<Task<V>> {

    private final long taskIndex;
    private final String loggingKey;

    // Whether the task runs ahead of normal tasks and keeps the thread's original priority.
    final boolean highPriority;

    Task(Runnable runnable, boolean hasPriority, String loggingKey) {
      // A Runnable task completes its future with a null result.
      super(Propagation.getInstance().propagateRunnable(runnable), null);
      Preconditions.checkNotNull(loggingKey);
      // The counter is static, so indexes are shared by every Scheduler. It starts at
      // Long.MIN_VALUE, which leaves the full 2^64 range before it wraps; reaching Long.MAX_VALUE
      // is logged but does not stop the task from being created.
      taskIndex = nextTaskIndex.getAndIncrement();
      this.loggingKey = loggingKey;
      highPriority = hasPriority;
      if (taskIndex == Long.MAX_VALUE) {
        getMonitor().error().log("Tasks index overflow");
      }
    }

    Task(Callable<V> callable, boolean hasPriority, String loggingKey) {
      super(Propagation.getInstance().propagateCallable(callable));
      Preconditions.checkNotNull(loggingKey);
      taskIndex = nextTaskIndex.getAndIncrement();
      this.loggingKey = loggingKey;
      this.highPriority = hasPriority;
      if (taskIndex == Long.MAX_VALUE) {
        getMonitor().error().log("Tasks index overflow");
      }
    }

    @Override
    protected void setException(Throwable throwable) {
      // Every task failure is logged under loggingKey. Only a FatalException also reaches the
      // default handler. super.setException then makes get() on the future throw
      // ExecutionException.
      getMonitor().error().log(loggingKey, throwable);
      if (throwable instanceof FatalException) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
      }
      super.setException(throwable);
    }

    @Override
    public int compareTo(Task<V> task) {
      // High priority wins over index. For example, a high-priority task with index 9 runs before
      // a normal task with index 5; among equal priority, the lower index runs first, which gives
      // FIFO order.
      if (highPriority != task.highPriority) {
        return highPriority ? -1 : 1;
      } else if (taskIndex < task.taskIndex) {
        return -1;
      } else if (taskIndex > task.taskIndex) {
        return 1;
      } else {
        getMonitor().errorSilent().log("Two tasks share the same index. index", taskIndex);
        return 0;
      }
    }
  }

  private final class TaskThread extends Thread {

    private final Object idlingLock;
    private final BlockingQueue<Task<?>> tasks;
    private boolean cleanedUp = false;

    public TaskThread(String name, BlockingQueue<Task<?>> tasks) {
      Preconditions.checkNotNull(name);
      Preconditions.checkNotNull(tasks);
      idlingLock = new Object();
      this.tasks = tasks;
      setName(name);
    }

    @Override
    public void run() {
      // Acquire is retried until it succeeds, and `interrupted` becomes true only once the permit
      // is held. A held permit is what marks this thread as active to waitForIdle.
      boolean interrupted = false;
      while (!interrupted) {
        try {
          activeIndicator.acquire();
          interrupted = true;
        } catch (InterruptedException ie) {
          logInterrupt(ie);
        }
      }
      try {
        Task<?> task;
        // The starting priority is captured once. High-priority tasks run at it; all other tasks
        // run at background priority.
        int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        while (true) {
          while ((task = tasks.poll()) != null) {
            android.os.Process.setThreadPriority(
                task.highPriority ? threadPriority : android.os.Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
          }
          synchronized (idlingLock) {
            // While waitForIdle is pending, the thread skips the idle wait, so it exits as soon as
            // its queue is empty instead of lingering.
            if (tasks.peek() == null && !waitingForIdle) {
              try {
                // The thread waits up to SHUTDOWN_DELAY (30,000 ms); nudge() wakes it early.
                idlingLock.wait(SHUTDOWN_DELAY);
              } catch (InterruptedException e) {
                logInterrupt(e);
              }
            }
          }
          // The emptiness check holds threadLifeCycleLock, the same lock the enqueue methods hold
          // while adding a task. With the flag on, cleanup clears the thread field before the lock
          // is released, so the next enqueue starts a new thread.
          synchronized (threadLifeCycleLock) {
            if (tasks.peek() == null) {
              // No new work arrived while idling, so the thread exits.
              if (getConfig().getFlag(G.enableSchedulerTaskThreadCleanupFix)) {
                cleanup();
              }
              return;
            }
          }
        }
      } finally {
        // This runs on every exit path. cleanup is idempotent through cleanedUp, so the double
        // call on the flag path is harmless.
        cleanup();
      }
    }

    /**
     * Cleans up the resources in this task thread if not already done. Must be called before
     * terminating.
     */
    private void cleanup() {
      synchronized (threadLifeCycleLock) {
        if (cleanedUp) {
          return;  // Already cleaned up
        }
        // Clean up state
        activeIndicator.release();
        threadLifeCycleLock.notifyAll();
        // Clearing the field makes the next enqueue start a fresh thread.
        if (this == workerThread) {
          workerThread = null;
        } else if (this == networkThread) {
          networkThread = null;
        } else {
          getMonitor().error().log("Current scheduler thread is neither worker nor network");
        }
        cleanedUp = true;
      }
    }

    public void nudge() {
      synchronized (idlingLock) {
        idlingLock.notifyAll();
      }
    }

    private void logInterrupt(InterruptedException e) {
      getMonitor().warn().log(String.valueOf(getName()).concat(" was interrupted"), e);
    }
  }

  private final Object threadLifeCycleLock = new Object();

  /**
   * One permit per task thread. availablePermits() == 2 means neither thread is running.
   */
  private final Semaphore activeIndicator = new Semaphore(SCHEDULER_THREAD_COUNT);

  /**
   * Only the worker queue honors highPriority; the network queue is plain FIFO.
   */
  private final PriorityBlockingQueue<Task<?>> workerTasks = new PriorityBlockingQueue<>();
  private final BlockingQueue<Task<?>> networkTasks = new LinkedBlockingQueue<>();

  /**
   * The tasks created by this scheduler are ordered using this counter.  Tasks are ordered
   * highPriority-first and sequence counter thereafter.
   *
   * <p>The initial value is set at the lowest point.  In the event of an overflow, an error is
   * logged.
   */
  private static final AtomicLong nextTaskIndex = new AtomicLong(Long.MIN_VALUE);

  private final Thread.UncaughtExceptionHandler workerExceptionHandler =
      new SchedulerUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_ON_WORKER_THREAD);

  private final Thread.UncaughtExceptionHandler networkExceptionHandler =
      new SchedulerUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_ON_NETWORK_THREAD);

  private TaskThread workerThread;
  private TaskThread networkThread;

  private static final int SCHEDULER_THREAD_COUNT = 2;

  /**
   * This is written by the waiting caller and read by the task threads, hence volatile.
   */
  private volatile boolean waitingForIdle;

  Scheduler(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    // Nothing to initialize, all threads will be started on demand.
    return false;
  }

  @Override
  protected void onShutdown() {
    // A task thread holds its own permit, so waiting for idle from it would never finish.
    if (Thread.currentThread() == workerThread || Thread.currentThread() == networkThread) {
      throw new IllegalStateException(CALLED_SHUTDOWN_FROM_SCHEDULER_THREAD);
    }
    waitForIdle();
  }

  /**
   * Waits until the scheduler's threads are completely idle.  In particular, it means all
   * threads have released their active permits, and both queues are empty.
   */
  public void waitForIdle() {
    if (Thread.currentThread() == workerThread || Thread.currentThread() == networkThread) {
      throw new IllegalStateException("Called waitForIdle from a Scheduler thread");
    }
    waitingForIdle = true;
    try {
      synchronized (threadLifeCycleLock) {
        // The loop ends only when both queues are empty and both threads have returned their
        // permits. Nudging wakes idle threads so that they exit without their 30 s wait.
        while (!isWorkerQueueEmpty() || !isNetworkQueueEmpty()
            || activeIndicator.availablePermits() < SCHEDULER_THREAD_COUNT) {
          if (workerThread != null) {
            workerThread.nudge();
          }
          if (networkThread != null) {
            networkThread.nudge();
          }
          try {
            threadLifeCycleLock.wait();
          } catch (InterruptedException ie) {
            getMonitor().debug().log("Interrupt caught during waitForIdle");
          }
        }
      }
    } finally {
      // Reset on every exit, so task threads go back to normal idle waiting.
      waitingForIdle = false;
    }
  }

  /**
   * Checks that this is being invoked on the Scheduler's worker thread.
   */
  @Override
  public void checkOnWorkerThread() {
    // Until the worker thread has been started, workerThread is null and this check fails on every
    // thread.
    if (Thread.currentThread() != workerThread) {
      throw new IllegalStateException(CALL_EXPECTED_FROM_WORKER);
    }
  }

  /**
   * Checks that this is being invoked on the Scheduler's network thread.
   */
  @Override
  public void checkOnNetworkThread() {
    if (Thread.currentThread() != networkThread) {
      throw new IllegalStateException(CALL_EXPECTED_FROM_NETWORK);
    }
  }

  /**
   * Returns whether the current thread is the Scheduler's worker thread.
   */
  public boolean isWorkerThread() {
    return Thread.currentThread() == workerThread;
  }

  /**
   * Schedules the given {@code callable} for execution on the worker thread and returns a future.
   *
   * @param callable the callable that will be executed on the worker thread.
   * @throws IllegalStateException if the Scheduler is not initialized.
   */
  public <V> Future<V> callOnWorker(Callable<V> callable) throws IllegalStateException {
    checkInitialized();
    Preconditions.checkNotNull(callable);
    Task<V> task = new Task<>(callable, /* hasPriority= */ false, TASK_EXCEPTION_ON_WORKER_THREAD);
    // Running inline avoids a deadlock: if the worker enqueued and then waited on the future, no
    // other thread exists to run the task.
    if (Thread.currentThread() == workerThread) {
      // Run synchronously if already on the worker thread.
      if (!workerTasks.isEmpty()) {
        // An inline task jumps ahead of any tasks already queued.
        getMonitor().warn().log("Callable skipped the worker queue.");
      }
      task.run();
    } else {
      enqueueOnWorker(task);
    }
    return task;
  }

  /**
   * Schedules the given {@code callable} for execution on the worker thread and returns a future.
   * The task will run at the front of the worker queue if there are currently any tasks waiting.
   *
   * @param callable the callable that will be executed on the worker thread.
   * @throws IllegalStateException if the Scheduler is not initialized.
   */
  public <V> Future<V> callOnWorkerWithHighPriority(Callable<V> callable) throws IllegalStateException {
    checkInitialized();
    Preconditions.checkNotNull(callable);
    Task<V> task = new Task<>(callable, /* hasPriority= */ true, TASK_EXCEPTION_ON_WORKER_THREAD);
    if (Thread.currentThread() == workerThread) {
      task.run();
    } else {
      enqueueOnWorker(task);
    }
    return task;
  }

  /**
   * Schedules the given {@code runnable} for execution on the worker thread with default priority.
   *
   * @throws IllegalStateException if the Scheduler is not initialized.
   */
  public void runOnWorker(Runnable runnable) throws IllegalStateException {
    checkInitialized();
    Preconditions.checkNotNull(runnable);
    // Always enqueued, even from the worker, so the task runs after the current one.
    enqueueOnWorker(new Task<>(runnable, /* hasPriority= */ false, TASK_EXCEPTION_ON_WORKER_THREAD));
  }

  /**
   * Schedules the given runnable on the worker thread and synchronously waits for the result
   * to be set in {@code resultRef} before returning it. If there is an InterruptedException
   * while waiting, then it is logged and null returned.
   *
   * @param operationKey the key for the operation to log as "Timed out waiting for {operationKey}"
   * if the time expires before the result is available.
   */
  <T> T runOnWorkerSynchronously(
      final AtomicReference<T> resultRef, long timeout,
      String operationKey, Runnable runnable) {

    // The runnable can enter resultRef's monitor only once wait() releases it, so a notify it
    // sends on resultRef cannot be missed.
    synchronized (resultRef) {
      getScheduler().runOnWorker(runnable);
     try {
       // The timeout is in milliseconds; a timeout of 0 waits with no limit.
       resultRef.wait(timeout);
     } catch (InterruptedException e) {
       getMonitor().warn().log("Interrupted waiting for " + operationKey);
       return null;
     }
    }

    T result = resultRef.get();
    // A null result is reported as a timeout, even if the runnable stored null.
    if (result == null) {
      getMonitor().warn().log("Timed out waiting for " + operationKey);
    }
    return result;
  }

  /**
   * Schedules the given {@code runnable} for execution on the worker thread with high priority.
   * The task will run at the front of the worker queue if there are currently any tasks waiting.
   *
   * @throws IllegalStateException if the Scheduler is not initialized.
   */
  public void runOnWorkerWithHighPriority(Runnable runnable) throws IllegalStateException {
    checkInitialized();
    Preconditions.checkNotNull(runnable);
    enqueueOnWorker(new Task<>(runnable, /* hasPriority= */ true, TASK_EXCEPTION_ON_WORKER_THREAD));
  }

  private void enqueueOnWorker(Task<?> task) {
    // Adding the task and starting the thread share a lock with the run loop's exit check, so a
    // new task either wakes a live thread or gets a new one.
    synchronized (threadLifeCycleLock) {
      workerTasks.add(task);
      if (workerThread == null) {
        workerThread = new TaskThread(MEASUREMENT_WORKER_THREAD_NAME, workerTasks);
        workerThread.setUncaughtExceptionHandler(workerExceptionHandler);
        workerThread.start();
      } else {
        workerThread.nudge();
      }
    }
  }

  /**
   * Schedules the given {@code callable} for execution on the network thread and returns a future.
   *
   * @param callable the callable that will be executed on the network thread.
   * @throws IllegalStateException if the Scheduler is not initialized.
   */
  public <V> Future<V> callOnNetwork(Callable<V> callable) throws IllegalStateException {
    checkInitialized();
    Preconditions.checkNotNull(callable);
    Task<V> task = new Task<>(callable, /* hasPriority= */ false, TASK_EXCEPTION_ON_NETWORK_THREAD);
    if (Thread.currentThread() == networkThread) {
      // Run synchronously if already on the network thread.
      task.run();
    } else {
      enqueueOnNetwork(task);
    }
    return task;
  }

  /**
   * Schedules the given {@code runnable} for execution on the network thread with default priority.
   *
   * @throws IllegalStateException if the Scheduler is not initialized.
   */
  public void runOnNetwork(Runnable runnable) throws IllegalStateException {
    checkInitialized();
    Preconditions.checkNotNull(runnable);
    enqueueOnNetwork(new Task<>(runnable, /* hasPriority= */ false, TASK_EXCEPTION_ON_NETWORK_THREAD));
  }

  private void enqueueOnNetwork(Task<?> task) {
    synchronized (threadLifeCycleLock) {
      networkTasks.add(task);
      if (networkThread == null) {
        networkThread = new TaskThread(MEASUREMENT_NETWORK_THREAD_NAME, networkTasks);
        networkThread.setUncaughtExceptionHandler(networkExceptionHandler);
        networkThread.start();
      } else {
        networkThread.nudge();
      }
    }
  }

  public boolean isWorkerQueueEmpty() {
    return workerTasks.isEmpty();
  }

  public boolean isNetworkQueueEmpty() {
    return networkTasks.isEmpty();
  }

  public boolean isIdle() {
    return (workerThread == null && workerTasks.isEmpty() && networkThread == null && networkTasks.isEmpty()
        && activeIndicator.availablePermits() == SCHEDULER_THREAD_COUNT);
  }

  private final class SchedulerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final String loggingKey;

    public SchedulerUncaughtExceptionHandler(String loggingKey) {
      Preconditions.checkNotNull(loggingKey);
      this.loggingKey = loggingKey;
    }

    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
      // By the time this runs, the thread's finally block has already returned its permit, so only
      // logging is left.
      getMonitor().error().log(loggingKey, e);
    }
  }
}
