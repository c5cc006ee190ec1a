package com.rennofen.booking.ui;

import android.os.AsyncTask;

import java.util.Date;

/**
 * Used to update the countdown timer in a booking details panel.
 *
 */
class CountdownTask extends AsyncTask<Object, String, Void> {
    private final String TAG = CountdownTask.class.getSimpleName();
    private final Date endTime;
    /**
     * Held so the UI-thread update can reach the fragment's countdownView.
     */
    private OpenBookingFragment owner;

    public CountdownTask(OpenBookingFragment fragment, Date endTime) {
        this.owner = fragment;
        this.endTime = endTime;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return countdown();
    }

    /**
     * This is run on the UI thread.
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);

        // Only the first value is shown; the loop publishes one value per call.
        String value = progress[0];
        owner.countdownView.setText(value);
    }

    private Void countdown() {
        boolean run = true;

        // The whole minutes left: 125000 ms shows "2" and 75 minutes shows "75".
        long current;
        while (run) {
            current = System.currentTimeMillis();
            long diff = endTime.getTime() - current;

            // Once the end time has passed, a final 0 is shown and the loop stops.
            if (diff < 0) {
                publishProgress("0");
                run = false;
            } else {
                publishProgress(Long.toString(diff / 60000));
                try {
                    // Sleeping under a second keeps the shown minute within a second of the real
                    // change.
                    Thread.sleep(900);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
