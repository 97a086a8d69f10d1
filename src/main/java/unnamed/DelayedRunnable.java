/*
 * Runs after a delay and checks the stream it was created with against the now selected channel's
 * stream, so a preview opens only if the selection has not moved on.
 */
package unnamed;

import com.weldeto.purple.myapplication.EpgActivity;

/** Opens the preview of a channel once it stayed selected (kind 2). */
public final class DelayedRunnable implements Runnable {
    public final EpgActivity activity;
    public final String stream;
    public final byte kind;
    public final boolean flag;

    public DelayedRunnable(EpgActivity activity, String stream, byte kind, boolean flag) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (stream.equals(EpgActivity.epgSource.getChannel(activity.epg.selectedChannel).stream)) {
            activity.createPip(stream);
        }
    }
}
