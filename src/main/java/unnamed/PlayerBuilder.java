package unnamed;

import android.content.Context;
import android.os.Looper;

public final class PlayerBuilder {
    public final ContextFactory primaryFactory;
    public final ContextFactory renderFactory;
    /**
     * The three audio factories are mutable; every other component is fixed at construction.
     */
    public ComponentFactory firstAudio;
    public ComponentFactory secondAudio;
    public ComponentFactory thirdAudio;
    public final Context context;
    public final Looper looper;
    public final TimeSource clock;
    public final TrackSelectorSpec trackSelector;
    public final LoadTiming loadControl;
    public final int priority;
    public boolean released;

    public PlayerBuilder(Context context) {
        ContextFactory primaryFactory = new ContextFactory(context, (byte)2);
        ContextFactory firstAudio = new ContextFactory(context, (byte)4);
        ContextFactory secondAudio = new ContextFactory(context, (byte)5);
        // thirdAudio is the only factory built without the context.
        SimpleFactory thirdAudio = new SimpleFactory((byte)3);
        ContextFactory renderFactory = new ContextFactory(context, (byte)7);
        // A null context throws NullPointerException before any field is assigned.
        if(context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
            this.primaryFactory = primaryFactory;
            this.firstAudio = firstAudio;
            this.secondAudio = secondAudio;
            this.thirdAudio = thirdAudio;
            this.renderFactory = renderFactory;
            String description = ClockUtil.description;
            // Uses the calling thread's looper. Threads without one fall back to the main looper,
            // so a builder made on a worker thread still gets a looper.
            Looper currentLooper = Looper.myLooper();
            if(currentLooper == null) {
                currentLooper = Looper.getMainLooper();
            }

            this.looper = currentLooper;
            Attributes attributes = Attributes.DEFAULT;
            this.clock = TimeSource.DEFAULT;
            this.trackSelector = TrackSelectorSpec.DEFAULT;
            // Both raw values, 20 and 500, go through ClockUtil.convertTime before LoadTiming
            // receives them.
            long shortInterval = ClockUtil.convertTime(20L);
            long longInterval = ClockUtil.convertTime(500L);
            this.loadControl = new LoadTiming(shortInterval, longInterval, (byte)1);
            this.priority = PriorityDefaults.value;
            new BuilderExtras();
        }
    }
}
