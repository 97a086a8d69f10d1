package unnamed;

import com.weldeto.purple.myapplication.ExoplayerActivity;

import java.text.SimpleDateFormat;

public final class ClockTickThread extends Thread {
    public final ExoplayerActivity activity;
    public final SimpleDateFormat dateFormat;

    public ClockTickThread(ExoplayerActivity activity, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.dateFormat = dateFormat;
    }

    @Override
    public void run() {
        ExoplayerActivity activity = this.activity;
        try {
            // stopRequested is checked once before the loop, and after that only interruption ends
            // it.
            if (activity.stopRequested) {
                return;
            }
            while (!isInterrupted()) {
                // Posts a tick to the UI thread every second, and an interrupted sleep exits
                // quietly.
                Thread.sleep(1000L);
                activity.runOnUiThread(new UiTickTask(this, (byte) 4));
            }
        } catch (InterruptedException e) {
        }
    }
}
