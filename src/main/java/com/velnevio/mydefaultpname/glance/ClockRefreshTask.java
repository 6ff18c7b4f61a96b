package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

/**
 * Task to scroll the glance view to the current time slot on the UI thread.
 */
class ClockRefreshTask implements Runnable {

	final GlanceActivity activity;

	ClockRefreshTask(GlanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {
			// Blocks the calling thread, so this task must not run on the UI thread. If
			// interrupted, no scroll happens.
			Thread.sleep(50L);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Scrolls to the slot containing the current time. If no slot equals it, the
					// view stays where it is.
					GlanceTimeSlot timeSlot = new GlanceTimeSlot(activity.timeSlotHelper.roundToSlot(Calendar.getInstance().getTimeInMillis()));

					activity.glanceView.scrollToTimeSlot(timeSlot);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
