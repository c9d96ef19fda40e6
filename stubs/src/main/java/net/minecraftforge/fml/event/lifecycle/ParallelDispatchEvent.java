// Stand-in for Forge's ParallelDispatchEvent: a mod lifecycle event whose enqueued work runs
// afterwards, in order, when the loader calls runEnqueuedWork().
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Work queued here runs only when runEnqueuedWork is called, a method Forge's class does not
     * offer; Forge runs enqueued work on the main loader thread after the event.
     */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (work) {
            work.add(() -> {
                try {
                    runnable.run();
                    future.complete(null);
                } catch (RuntimeException | Error e) {
                    future.completeExceptionally(e);
                    throw e;
                }
            });
        }
        return future;
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> supplier) {
        CompletableFuture<T> future = new CompletableFuture<>();
        synchronized (work) {
            work.add(() -> {
                try {
                    future.complete(supplier.get());
                } catch (RuntimeException | Error e) {
                    future.completeExceptionally(e);
                    throw e;
                }
            });
        }
        return future;
    }

    /** Runs the enqueued work in order; returns how many tasks ran. */
    public int runEnqueuedWork() {
        List<Runnable> tasks;
        synchronized (work) {
            tasks = new ArrayList<>(work);
            work.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
        return tasks.size();
    }
}
