/*
 * Declares the operations a video output stage offers: lifecycle calls, input frames queued by
 * timestamp, output rendering against two positions, and configuration of surface, colour, speed,
 * scaling, effects and tunneling. Only signatures are given here, so behaviour comes from
 * implementers.
 */
package unnamed;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.FrameInfo;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;

import java.util.List;

public interface VideoSink {

    void flush();

    Surface getOutputSurface();

    boolean isEnded();

    boolean isReady();

    void onDisabled();

    void onEnabled();

    void onInputFormatChanged(Format format, long j, int i, List list);

    void onStarted();

    void onStopped();

    void onStreamEnded();

    boolean queueInputFrame(long j, FrameInfo frameInfo);

    void release();

    /**
     * This is the only method declaring the checked PlaybackException, so every caller must handle
     * or propagate it.
     */
    void renderOutputFrames(long j, long j2) throws PlaybackException;

    void setNeedsReset(boolean z);

    void setOutputSurface(Surface surface, ColorInfo colorInfo);

    void setPlaybackSpeed(float f);

    void setScalingMode(int i);

    void setStartPositionUs(long j);

    void setStreamChangeListeners(List list);

    void setTunneling(boolean z);

    void setVideoEffects(VideoEffects videoEffects);

    boolean supportsFormat(Format format);

    void setFrameReleaseListener(VideoFrameMetadataListener frameReleaseListener);

    boolean maybeDropFrames(boolean forceEnable);
}
