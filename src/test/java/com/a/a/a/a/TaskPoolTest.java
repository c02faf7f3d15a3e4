/*
 * JUnit tests of TaskPool that use Job, a TaskCallback that logs each callback in order and blocks
 * in run until a latch opens. The first test checks the order of calls for a task that runs. The
 * second fills a one-thread pool and checks that queued tasks are removed, by their timeout or by
 * shutdown, before they run.
 */
package com.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskPoolTest {

	/** Records the pool's calls; run (the work) waits for the gate. */
	static class Job implements TaskCallback {
		/**
		 * Synchronized because the pool's threads add to it while the test thread reads it.
		 */
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * started opens when run begins; done opens at cancelTimer, the last call a finished task
		 * gets.
		 */
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		final CountDownLatch gate;
		/**
		 * The TimerTask passed to setTimeoutTask; the second test runs it by hand so that the
		 * timeout fires at once.
		 */
		TimerTask timeout;

		Job(CountDownLatch gate) {
			this.gate = gate;
		}

		public void setTimeoutTask(TimerTask task) {
			timeout = task;
			calls.add("schedule");
		}

		public void startTimer() {
			calls.add("start");
		}

		public void run() {
			calls.add("release");
			started.countDown();
			// An interrupt is recorded, and the job waits on: the worker stays busy until the gate opens.
			while (true) {
				try {
					gate.await();
					return;
				} catch (InterruptedException e) {
					calls.add("interrupted");
				}
			}
		}

		public void setStatus(int status) {
			calls.add("status" + status);
		}

		public void cancelTimer() {
			calls.add("cancel");
			done.countDown();
		}

		public void abort() {
			calls.add("complete");
		}
	}

	@Test
	public void runsATaskThenStopsItsTimeout() throws Exception {
		// A latch already at zero never blocks, so run returns at once.
		Job job = new Job(new CountDownLatch(0));
		new TaskPool(2).submit(job);
		assertTrue(job.done.await(5, TimeUnit.SECONDS));
		assertEquals("[schedule, start, release, status0, cancel]", job.calls.toString());
	}

	// With its one worker busy, a second task waits: shutdown (ImageLoader.cancelAll) or its
	// timeout takes it out of the queue before it runs.
	@Test
	public void aWaitingTaskIsCancelledByShutdownOrTimeout() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		TaskPool pool = new TaskPool(1);
		Job busy = new Job(gate);
		pool.submit(busy);
		// Waiting until busy has started makes sure the only worker is taken, so the next task has
		// to queue.
		assertTrue(busy.started.await(5, TimeUnit.SECONDS));
		Job waiting = new Job(gate);
		PooledTask handle = (PooledTask) pool.submit(waiting);
		// Firing the timeout by hand is expected to give state 4 and status 1, without start or
		// run ever being reached.
		waiting.timeout.run();
		assertEquals(4, handle.getState());
		assertEquals("[schedule, status1]", waiting.calls.toString());

		Job queued = new Job(gate);
		handle = (PooledTask) pool.submit(queued);
		// Shutdown is expected to call cancelTimer and abort (logged as cancel and complete) on
		// the queued task, never run, and to interrupt the busy worker.
		pool.shutdown();
		assertEquals(4, handle.getState());
		assertEquals("[schedule, cancel, complete]", queued.calls.toString());
		// Opening the gate lets busy finish; its loop caught the interrupt and went on waiting, so
		// both done and "interrupted" show up.
		gate.countDown();
		assertTrue(busy.done.await(5, TimeUnit.SECONDS));
		assertTrue(busy.calls.contains("interrupted"));
	}
}
