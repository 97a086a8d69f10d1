/*
 * Gathers the parts for building a player. It creates factories tied to the context with fixed
 * byte codes, takes the calling thread's looper (falling back to the main looper), and sets the
 * default clock and seek parameters. It also sets live timing converted to microseconds and
 * playback priority. Only the three audio factories and released are non-final, so those can be
 * changed after construction.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

public final class PlayerBuilder {
    public final ContextFactory primaryFactory;
    public final ContextFactory renderFactory;
    public ComponentFactory firstAudio;
    public ComponentFactory secondAudio;
    public ComponentFactory thirdAudio;
    public final Context context;
    public final Looper looper;
    public final Clock clock;
    public final SeekParameters seekParameters;
    public final LoadTiming loadControl;
    public final int priority;
    public boolean released;

    public PlayerBuilder(Context context) {
        ContextFactory primaryFactory = new ContextFactory(context, (byte)2);
        ContextFactory firstAudio = new ContextFactory(context, (byte)4);
        ContextFactory secondAudio = new ContextFactory(context, (byte)5);
        // Unlike the other factories, thirdAudio is a SimpleFactory built without the context.
        SimpleFactory thirdAudio = new SimpleFactory((byte)3);
        ContextFactory renderFactory = new ContextFactory(context, (byte)7);
        if(context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
            this.primaryFactory = primaryFactory;
            this.firstAudio = firstAudio;
            this.secondAudio = secondAudio;
            this.thirdAudio = thirdAudio;
            this.renderFactory = renderFactory;
            Looper currentLooper = Looper.myLooper();
            // On a thread that has no Looper, such as a plain worker thread, myLooper returns null
            // and the main looper is used instead.
            if(currentLooper == null) {
                currentLooper = Looper.getMainLooper();
            }

            this.looper = currentLooper;
            this.clock = Clock.DEFAULT;
            this.seekParameters = SeekParameters.DEFAULT;
            // Both defaults of the live playback speed control go through Util.msToUs before LoadTiming
            // receives them.
            long shortInterval = Util.msToUs(DefaultLivePlaybackSpeedControl.DEFAULT_MAX_LIVE_OFFSET_ERROR_MS_FOR_UNIT_SPEED);
            long longInterval = Util.msToUs(DefaultLivePlaybackSpeedControl.DEFAULT_TARGET_LIVE_OFFSET_INCREMENT_ON_REBUFFER_MS);
            this.loadControl = new LoadTiming(shortInterval, longInterval, (byte)1);
            this.priority = C.PRIORITY_PLAYBACK;
        }
    }
}
