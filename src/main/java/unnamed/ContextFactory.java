/*
 * Builds one ExoPlayer component on each get() call, chosen by the kind byte given at
 * construction; every choice is built from the same Android context.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** The player builder's default parts: 2 renderers, 4 media sources, 5 track selector, else bandwidth meter. */
public final class ContextFactory implements ComponentFactory {
    public final Context context;
    public final byte kind;

    public ContextFactory(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 2:
                return new DefaultRenderersFactory(context);
            case 4:
                return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
            case 5:
                return new DefaultTrackSelector(context);
            default:
                // Any kind other than 2, 4 or 5 returns the process-wide bandwidth meter
                // singleton, so repeated calls share one instance instead of building a new one.
                return DefaultBandwidthMeter.getSingletonInstance(context);
        }
    }
}
