package com.calnono.pos.cloud.utils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs a block on its own thread and waits for it at most the given time.
 */
public class TimeLimitedCodeBlock {

	private TimeLimitedCodeBlock() {

	}

	/**
	 * Returns when the block has finished. Throws TimeoutException (and interrupts the block) when it
	 * runs longer than the limit, or rethrows what the block threw.
	 */
	public static void runWithTimeout(final Runnable runnable, long timeout, TimeUnit timeUnit) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<?> future = executor.submit(runnable);
		executor.shutdown();
		try {
			future.get(timeout, timeUnit);
		}
		catch (TimeoutException e) {
			future.cancel(true);
			throw e;
		}
		catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw e;
		}
	}
}
