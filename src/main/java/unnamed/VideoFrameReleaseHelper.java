/*
 * Chooses an integer action code for each video frame and fills a FrameReleaseResult with how
 * early the frame is and, when it is scheduled, a release time in nanoseconds. Frame timestamps
 * feed two TimestampWindow objects in the shared ReleaseTimeHelper to estimate frame spacing. The
 * release time is smoothed against the previous sync point and snapped to display vsync. enable()
 * starts vsync sampling, the setters retune or reset the helper, and startJoining and
 * isJoiningPending manage a join deadline that computeFrameReleaseAction consults;
 * -9223372036854775807L marks unset times throughout.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Preconditions;

public final class VideoFrameReleaseHelper {

    public final VideoFrameSink videoSink;

    public final long joiningTimeoutMs;

    public final ReleaseTimeHelper timeHelper;

    /**
     * Selects one of four rules, 0 to 3, that decide whether a frame with a surface returns 0.
     */
    public int frameRateStrategy;

    /**
     * Holds the position from the first call after enable. Frames whose position still equals it
     * return 5 without a release time, and strategy 3 requires the position to have moved past it.
     */
    public long firstFrameReleaseTimeUs;

    /**
     * Prevents the same presentation time from being fed into the estimate twice.
     */
    public long lastFrameTimeUs;

    /**
     * Holds an elapsed-realtime deadline in milliseconds, set by startJoining.
     */
    public long joiningDeadlineMs;

    public boolean hasSurface;

    /**
     * Set when there is no surface and the sink declines a frame; setOutputSurface clears it.
     */
    public boolean frameDropped;

    public boolean joining;

    public float playbackSpeed;

    public boolean enabled;

    /**
     * Holds the elapsed realtime in microseconds when enable ran; strategy 3 waits until 100 ms
     * past it.
     */
    public long enableRealtimeUs;

    public Clock clock;

    public VideoFrameReleaseHelper(Context context, VideoFrameSink videoSink, long joiningTimeoutMs) {
        this.videoSink = videoSink;
        this.joiningTimeoutMs = joiningTimeoutMs;
        this.timeHelper = new ReleaseTimeHelper(context);
        this.frameRateStrategy = 0;
        this.firstFrameReleaseTimeUs = -9223372036854775807L;
        this.lastFrameTimeUs = -9223372036854775807L;
        this.joiningDeadlineMs = -9223372036854775807L;
        this.playbackSpeed = 1.0F;
        this.clock = Clock.DEFAULT;
    }

    public final int computeFrameReleaseAction(long framePresentationTimeUs, long positionUs, long realtimeUs, long outputStreamStartPositionUs, boolean isStarted, boolean isLastFrame, FrameReleaseResult result) {
        // Both outputs start unset, so a return without scheduling leaves no stale release time
        // behind.
        result.earlyUs = -9223372036854775807L;
        result.releaseTimeNs = -9223372036854775807L;
        if (this.enabled && this.firstFrameReleaseTimeUs == -9223372036854775807L) {
            this.firstFrameReleaseTimeUs = positionUs;
        }
        if (this.lastFrameTimeUs != framePresentationTimeUs) {
            ReleaseTimeHelper timeHelper = this.timeHelper;
            // The current sync point becomes the previous one before frameIndex advances, so the
            // extrapolation below measures from it.
            long syncIndex = timeHelper.syncIndex;
            if (syncIndex != -1L) {
                timeHelper.prevSyncIndex = syncIndex;
                timeHelper.prevSyncTimeNs = timeHelper.syncTimeNs;
                timeHelper.prevSyncPositionUs = timeHelper.syncPositionUs;
                timeHelper.prevAdjustmentNs = timeHelper.adjustmentNs;
            }
            SyncedTimestampQueue tq;
            long lastTimestamp;
            timeHelper.frameIndex += 1L;
            tq = timeHelper.timestampQueue;
            lastTimestamp = framePresentationTimeUs * 1000L;
            ((TimestampWindow) tq.primary).add(lastTimestamp);
            if (((TimestampWindow) tq.primary).isFull()) {
                tq.active = false;
            } else if (tq.lastTimestamp != -9223372036854775807L) {
                if (tq.active) {
                    long j2 = ((TimestampWindow) tq.secondary).totalCount;
                    boolean sha;
                    if (j2 == 0) {
                        sha = false;
                    } else {
                        sha = ((TimestampWindow) tq.secondary).flags[(int) ((j2 - 1L) % 15L)];
                    }
                    if (sha) {
                        ((TimestampWindow) tq.secondary).reset();
                        ((TimestampWindow) tq.secondary).add(tq.lastTimestamp);
                    }
                } else {
                    ((TimestampWindow) tq.secondary).reset();
                    ((TimestampWindow) tq.secondary).add(tq.lastTimestamp);
                }
                tq.active = true;
                ((TimestampWindow) tq.secondary).add(lastTimestamp);
            }
            // A full secondary window replaces the primary, so the estimate follows the newer run
            // of frames.
            if (tq.active && ((TimestampWindow) tq.secondary).isFull()) {
                TimestampWindow temp = (TimestampWindow) tq.primary;
                tq.primary = (TimestampWindow) tq.secondary;
                tq.secondary = temp;
                tq.active = false;
            }
            tq.lastTimestamp = lastTimestamp;
            // sampleCount restarts at 0 whenever the primary window is full and otherwise counts
            // frames.
            tq.sampleCount = ((TimestampWindow) tq.primary).isFull() ? 0 : tq.sampleCount + 1;
            timeHelper.updateTimeline();
            this.lastFrameTimeUs = framePresentationTimeUs;
        }
        long earlyUs = framePresentationTimeUs - positionUs;
        // Media time becomes wall time by dividing by speed. A frame at 1,000,000 with position
        // 900,000 at speed 2.0 gives 50,000 µs.
        earlyUs = (long) ((double) earlyUs / (double) this.playbackSpeed);
        if (this.enabled) {
            this.clock.getClass();
            // The time passed since realtimeUs was sampled is subtracted, so 5,000 µs elapsed
            // turns 50,000 into 45,000.
            long elapsedRealtimeUs = ClockUtil.elapsedRealtimeUs(SystemClock.elapsedRealtime());
            earlyUs -= elapsedRealtimeUs - realtimeUs;
        }
        result.earlyUs = earlyUs;
        // A started renderer gets 3 for every frame except the last, before any scheduling takes
        // place.
        if (isStarted && !isLastFrame) {
            return 3;
        }
        if (this.hasSurface) {
            boolean synced;
            // While a join deadline is set and the helper is not waiting for a surface, no
            // strategy is applied and the frame cannot return 0.
            if (this.joiningDeadlineMs == -9223372036854775807L || this.joining) {
                int frameRateStrategy = this.frameRateStrategy;
                if (frameRateStrategy == 0) {
                    synced = this.enabled;
                } else if (frameRateStrategy == 1) {
                    synced = true;
                } else if (frameRateStrategy == 2) {
                    synced = positionUs >= outputStreamStartPositionUs;
                } else if (frameRateStrategy == 3) {
                    this.clock.getClass();
                    long sinceEnableUs = ClockUtil.elapsedRealtimeUs(SystemClock.elapsedRealtime()) - this.enableRealtimeUs;
                    if (!this.enabled) {
                        synced = false;
                    } else {
                        long firstFrameUs = this.firstFrameReleaseTimeUs;
                        // Strategy 3 passes only when all of these hold: the first position is
                        // known and has moved, the frame is more than 30 ms late, and more than
                        // 100 ms have passed since enable.
                        synced = !(firstFrameUs == -9223372036854775807L || firstFrameUs == positionUs || earlyUs >= -30000L || sinceEnableUs <= 100000L);
                    }
                } else {
                    Assertions.fail();
                    return 0;
                }
            } else {
                synced = false;
            }
            if (synced) {
                return 0;
            }
            if (this.enabled && positionUs != this.firstFrameReleaseTimeUs) {
                this.clock.getClass();
                long nanoTime = System.nanoTime();
                ReleaseTimeHelper timeHelper3 = this.timeHelper;
                // The raw target is the current time plus the earliness, in nanoseconds.
                long releaseTimeNs = result.earlyUs * 1000L + nanoTime;
                if (timeHelper3.prevSyncIndex != -1L) {
                    float modelTimeNs;
                    float speed;
                    // With a full window, the model is the mean frame spacing times the number of
                    // frames since the previous sync; otherwise it is the presentation-time gap.
                    // Either way it is divided by speed, so two frames at 16,666,666 ns and speed
                    // 1 put the expected time 33,333,332 ns after the previous sync.
                    if (((TimestampWindow) timeHelper3.timestampQueue.primary).isFull()) {
                        SyncedTimestampQueue tq3 = timeHelper3.timestampQueue;
                        long slope;
                        if (((TimestampWindow) tq3.primary).isFull()) {
                            TimestampWindow tw = (TimestampWindow) tq3.primary;
                            long numSamples = tw.numSamples;
                            slope = numSamples == 0L ? 0L : tw.sum / numSamples;
                        } else {
                            slope = -9223372036854775807L;
                        }
                        modelTimeNs = (timeHelper3.frameIndex - timeHelper3.prevSyncIndex) * slope;
                        speed = timeHelper3.playbackSpeed;
                    } else {
                        modelTimeNs = (framePresentationTimeUs - timeHelper3.prevSyncPositionUs) * 1000L;
                        speed = timeHelper3.playbackSpeed;
                    }
                    long expectedReleaseTimeNs = timeHelper3.prevSyncTimeNs + (long) (modelTimeNs / speed);
                    // Keep the expected time if the measured one is within 20 ms of it
                    if (Math.abs(releaseTimeNs - expectedReleaseTimeNs) <= 20000000L) {
                        releaseTimeNs = expectedReleaseTimeNs;
                    } else {
                        timeHelper3.resetSync();
                    }
                }
                // This frame becomes the sync point for the next call.
                timeHelper3.syncIndex = timeHelper3.frameIndex;
                timeHelper3.syncTimeNs = releaseTimeNs;
                timeHelper3.syncPositionUs = framePresentationTimeUs;
                VsyncSignal vsyncSignal = timeHelper3.vsyncSignal;
                if (vsyncSignal != null) {
                    long basisTimeNs = vsyncSignal.basisTimeNs;
                    long periodNs = timeHelper3.vsyncSignal.periodNs;
                    if (basisTimeNs != -9223372036854775807L && periodNs != -9223372036854775807L) {
                        // Snap the release time to one of the surrounding vsync times
                        long snappedNextTimeNs = (releaseTimeNs - basisTimeNs) / periodNs * periodNs + basisTimeNs;
                        long snappedTimeNs;
                        // With basis 0, period 16,000,000 and release 40,000,000, the floor is
                        // 32,000,000. A release on or before the floor, such as one exactly at a
                        // vsync, steps back one period so the two candidates bracket it.
                        if (releaseTimeNs <= snappedNextTimeNs) {
                            snappedTimeNs = snappedNextTimeNs - periodNs;
                        } else {
                            snappedTimeNs = snappedNextTimeNs;
                            snappedNextTimeNs += periodNs;
                        }
                        long nextSnappedTimeDiffNs = snappedNextTimeNs - releaseTimeNs;
                        long previousSnappedTimeDiffNs = releaseTimeNs - snappedTimeNs;
                        long diffNs = Math.abs(nextSnappedTimeDiffNs - previousSnappedTimeDiffNs);
                        long adjustmentNs;
                        // Near the midpoint, where the gap difference is under a quarter period, a
                        // quarter-period bias is used, reusing the previous bias when one is set
                        // so the chosen side does not flip between frames. Between a quarter and
                        // half a period the bias is 0, and farther from the midpoint the previous
                        // bias is kept.
                        if (diffNs < periodNs / 2L) {
                            adjustmentNs = periodNs / 4L;
                            if (diffNs < adjustmentNs) {
                                long prevAdjustmentNs = timeHelper3.prevAdjustmentNs;
                                if (prevAdjustmentNs != 0L) {
                                    timeHelper3.adjustmentNs = prevAdjustmentNs;
                                    adjustmentNs = prevAdjustmentNs;
                                } else {
                                    if (nextSnappedTimeDiffNs < previousSnappedTimeDiffNs) {
                                        adjustmentNs = -adjustmentNs;
                                    }
                                    timeHelper3.adjustmentNs = adjustmentNs;
                                }
                            } else {
                                adjustmentNs = 0L;
                                timeHelper3.adjustmentNs = 0L;
                            }
                        } else {
                            adjustmentNs = timeHelper3.prevAdjustmentNs;
                            timeHelper3.adjustmentNs = adjustmentNs;
                        }
                        // The earlier vsync wins unless the biased distance to the next one is
                        // shorter, and the result is then moved 80% of a period ahead of it. In
                        // the example both gaps are 8,000,000, so a bias of +4,000,000 picks
                        // 32,000,000, giving 19,200,000.
                        releaseTimeNs = (nextSnappedTimeDiffNs + adjustmentNs >= previousSnappedTimeDiffNs ? snappedTimeNs : snappedNextTimeNs) - periodNs * 80L / 100L;
                    }
                }
                result.releaseTimeNs = releaseTimeNs;
                // Earliness is recomputed from the snapped time.
                result.earlyUs = (releaseTimeNs - nanoTime) / 1000L;
                boolean sh = this.joiningDeadlineMs != -9223372036854775807L && !this.joining;
                // If the sink takes the frame, the method returns 4 and makes no further choice.
                if (videoSink.handleFrame(result.earlyUs, positionUs, isLastFrame, sh)) {
                    return 4;
                }
                // A frame no more than 30 ms late, or the last frame, gets 5 when it is over 50 ms
                // early and 1 otherwise. Later frames get 3 during a join deadline and 2
                // otherwise.
                if (result.earlyUs >= -30000L || isLastFrame) {
                    if (result.earlyUs > 50000L) {
                        return 5;
                    }
                    return 1;
                }
                if (sh) {
                    return 3;
                }
                return 2;
            }
            // Reached when the helper is disabled or the position is still the first one, so no
            // release time is set.
            return 5;
        }
        // Without a surface, the sink decides with force set. If it declines, an enabled frame
        // under 30 ms early returns 3, and any other frame is marked as dropped and returns 5.
        if (!videoSink.handleFrame(earlyUs, positionUs, isLastFrame, true)) {
            if (this.enabled && result.earlyUs < 30000L) {
                return 3;
            }
            this.frameDropped = true;
            return 5;
        }
        return 4;
    }

    /**
     * With force, strategy 3, or a dropped frame with no surface, ends the join at once and
     * reports true. Otherwise this reports true only before the deadline, and a deadline that has
     * passed is cleared.
     */
    public final boolean isJoiningPending(boolean force) {
        if (force) {
            if (this.frameRateStrategy == 3 || (!this.hasSurface && this.frameDropped)) {
                this.joiningDeadlineMs = -9223372036854775807L;
                return true;
            }
        }
        if (this.joiningDeadlineMs == -9223372036854775807L) {
            return false;
        }
        this.clock.getClass();
        if (SystemClock.elapsedRealtime() < this.joiningDeadlineMs) {
            return true;
        }
        this.joiningDeadlineMs = -9223372036854775807L;
        return false;
    }

    /**
     * A 500 ms timeout started at elapsed time 10,000 sets the deadline to 10,500, while a timeout
     * of 0 or less leaves no deadline.
     */
    public final void startJoining(boolean waitForSurface) {
        this.joining = waitForSurface;
        long j = this.joiningTimeoutMs;
        long j2;
        if (j > 0) {
            this.clock.getClass();
            j2 = SystemClock.elapsedRealtime() + j;
        } else {
            j2 = -9223372036854775807L;
        }
        this.joiningDeadlineMs = j2;
    }

    /**
     * Marks the helper enabled, records the enable time and starts vsync sampling through a
     * Choreographer source, choosing the source class by API level 33. If there is no
     * DisplayManager, or Choreographer.getInstance throws, no signal is created and vsync snapping
     * is skipped.
     */
    public final void enable() {
        this.enabled = true;
        this.clock.getClass();
        this.enableRealtimeUs = ClockUtil.elapsedRealtimeUs(SystemClock.elapsedRealtime());
        ReleaseTimeHelper helper = this.timeHelper;
        helper.started = true;
        helper.resetSync();
        DisplayManager manager = (DisplayManager) helper.context.getSystemService("display");
        VsyncSignal signal = null;
        createSignal:
        if (manager != null) {
            Choreographer choreographer;
            try {
                choreographer = Choreographer.getInstance();
            } catch (RuntimeException e) {
                UpdaterHelper.logWarning("VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
                break createSignal;
            }
            if (Build.VERSION.SDK_INT >= 33) {
                signal = new Api33VsyncSource(choreographer, manager);
            } else {
                signal = new ChoreographerVsyncSource(choreographer, manager);
            }
        }
        helper.vsyncSignal = signal;
        if (signal != null) {
            signal.start();
        }
        helper.updateRefreshRate(false);
    }

    /**
     * Incoming values map 0 to 1, 1 to 0, and 2 to the lower of the current value and 2, so a
     * current 3 becomes 2 but a current 1 stays 1. Other values fail an assertion, and the sync
     * point is reset afterwards.
     */
    public final void setFrameRateStrategy(int strategy) {
        if (strategy != 0) {
            if (strategy != 1) {
                if (strategy != 2) {
                    Assertions.fail();
                    return;
                } else {
                    frameRateStrategy = Math.min(frameRateStrategy, 2);
                }
            } else {
                frameRateStrategy = 0;
            }
        } else {
            frameRateStrategy = 1;
        }
        timeHelper.resetSync();
    }

    /**
     * Clearing both windows and the queue state makes the spacing estimate restart from the frames
     * that follow.
     */
    public final void setFrameRate(float frameRate) {
        ReleaseTimeHelper helper = timeHelper;
        helper.frameRate = frameRate;
        SyncedTimestampQueue queue = helper.timestampQueue;
        ((TimestampWindow) queue.primary).reset();
        ((TimestampWindow) queue.secondary).reset();
        queue.active = false;
        queue.lastTimestamp = -9223372036854775807L;
        queue.sampleCount = 0;
        helper.updateTimeline();
    }

    /**
     * hasSurface and frameDropped are updated on every call, but vsync and the refresh rate are
     * refreshed only when the surface object changes. The strategy is then capped at 1.
     */
    public final void setOutputSurface(Surface surface) {
        hasSurface = surface != null;
        frameDropped = false;
        ReleaseTimeHelper helper = timeHelper;
        if (helper.outputSurface != surface) {
            helper.stopVsync();
            helper.outputSurface = surface;
            helper.updateRefreshRate(true);
        }
        frameRateStrategy = Math.min(frameRateStrategy, 1);
    }

    /**
     * Speed must be positive or checkArgument throws IllegalArgumentException. A repeated value
     * returns early; otherwise the helper's speed, which divides the model time, is updated as
     * well.
     */
    public final void setPlaybackSpeed(float speed) {
        Preconditions.checkArgument(speed > 0.0F);
        if (speed == playbackSpeed) {
            return;
        }
        playbackSpeed = speed;
        ReleaseTimeHelper helper = timeHelper;
        helper.playbackSpeed = speed;
        helper.updateRefreshRate(false);
    }
}
