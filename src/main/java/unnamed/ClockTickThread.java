/*
 * Background thread that wakes once a second and posts a UiTickTask of kind 4 to the host
 * activity's UI thread. The player constructor leaves both text views null, while the guide
 * constructor supplies clock and date views for the task to use.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.ExoplayerActivity;

import java.text.SimpleDateFormat;

public final class ClockTickThread extends Thread {
    public final ExoplayerActivity activity;
    public final SimpleDateFormat dateFormat;
    public final Activity host;
    public final TextView clockView, dateView;

    public ClockTickThread(ExoplayerActivity activity, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.host = activity;
        this.clockView = null;
        this.dateView = null;
    }

    public ClockTickThread(EpgActivity host, SimpleDateFormat dateFormat, TextView clockView, TextView dateView) {
        this.activity = null;
        this.dateFormat = dateFormat;
        this.host = host;
        this.clockView = clockView;
        this.dateView = dateView;
    }

    @Override
    public void run() {
        ExoplayerActivity activity = this.activity;
        try {
            // stopRequested is checked once, before the loop, so setting it later does not stop a
            // running thread; interrupting it does.
            if (activity != null && activity.stopRequested) {
                return;
            }
            while (!isInterrupted()) {
                // Sleeping before each post puts the first tick about one second after start, and
                // an interrupt during the sleep ends run quietly.
                Thread.sleep(1000L);
                host.runOnUiThread(new UiTickTask(this, (byte) 4));
            }
        } catch (InterruptedException e) {
        }
    }
}
