/*
 * Runs submitted tasks on one shared thread pool whose threads are named thread_pool_0,
 * thread_pool_1 and so on. getInstance creates the pool on first use, and execute passes each task
 * straight to it.
 */
package app.time;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final Executor executor;

    /**
     * With an unbounded LinkedBlockingDeque, tasks beyond the 10 core threads wait in the queue,
     * so extra threads up to 128 are not created; the 5-second keep-alive applies only to threads
     * beyond the core.
     */
    private ThreadPoolManager() {
        // 创建线程池
        executor = new ThreadPoolExecutor(
                10,
                128,
                5L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory() // 使用自定义的线程工厂
        );
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    // 提交任务的方法
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    // 自定义线程工厂，以便为线程设置名称
    class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger();

        @Override
        public Thread newThread(final Runnable runnable) {
            // Numbering starts at 0 and increases by one per new thread.
            return new Thread(runnable, "thread_pool_" + threadNumber.getAndIncrement()) {
                @Override
                public void run() {
                    super.run();
                }
            };
        }
    }
}
