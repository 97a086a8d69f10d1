package unnamed;

/** Decides whether a video frame is ignored instead of released. */
public interface VideoFrameSink {
    /**
     * A true result means ignore the frame; false means release it.
     */
    boolean handleFrame(long earlyUs, long positionUs, boolean isLastFrame, boolean treatDroppedAsSkipped);
}
