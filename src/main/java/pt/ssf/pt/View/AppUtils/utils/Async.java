/*
 * Runs submitted tasks one at a time, in the order they arrive, on the executor passed to the
 * constructor. excecute wraps each task so that, when it ends, the wrapper pulls the next task
 * from the queue. It then starts the queue only when no task is active. scheduleNext is the single
 * point that hands work to the executor, and both paths that reach it hold this object's lock.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class Async implements Executor
{
    Executor executor;
    Queue<Runnable> tasks = new ArrayDeque<>();
    Runnable active;
    String tag = "AsyncTaskResult";

    public Async(Executor executor)
    {
        this.executor = executor;
    }

    public synchronized void excecute(final Runnable r) {
        tasks.add(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(tag, "task started");
                     r.run();
                    Log.d(tag, "task finished");
                } finally {
                    Log.d(tag, "next task strted");
                    scheduleNext();
                    Log.d(tag, "next task finished");
                }
            }
        });
        // A task is already running, so this one waits; the running task's wrapper will start it.
        if (active==null)
        {
            Log.d(tag, " active null new task started");
            scheduleNext();
            Log.d(tag, " new task finished");
        }

    }

    @Override
    public void execute(@NonNull Runnable runnable) {

    }

    protected synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, which lets the next excecute call start
        // work at once.
        if ((active = tasks.poll()) != null) {
            Log.d(tag, " execution started");
            executor.execute(active);
            Log.d(tag, " execution finished");
        }

    }
}
