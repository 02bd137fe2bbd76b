// Stand-in for AndBase's AbTaskQueue: runs its items one after another on one background thread (get()), each
// reporting back on the UI thread (update()); cancel drops the items not yet started.
package com.ab.task.thread;

import android.os.Handler;
import android.os.Looper;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbTaskQueue {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AbTaskQueue");
			t.setDaemon(true);
			return t;
		}
	});
	private volatile boolean cancelled;

	public static AbTaskQueue newInstance() {
		return new AbTaskQueue();
	}

	public void execute(final AbTaskItem item) {
		if (cancelled) {
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final AbTaskListener listener = item.getListener();
				if (cancelled || listener == null) {
					return;
				}
				listener.get();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							listener.update();
						}
					}
				});
			}
		});
	}

	/** Stops the queue; with mayInterruptIfRunning the running item's thread is interrupted too. */
	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		if (mayInterruptIfRunning) {
			worker.shutdownNow();
		} else {
			worker.shutdown();
		}
	}
}
