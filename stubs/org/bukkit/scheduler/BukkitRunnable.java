// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;

    public synchronized void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        future = timer.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    // Events fire on the stand-in's main thread, so the task runs at once.
    public void runTask(Plugin plugin) {
        run();
    }

    public synchronized void cancel() {
        future.cancel(false);
    }
}
