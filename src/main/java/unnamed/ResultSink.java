/*
 * Receives cues together with their start time and duration.
 */
package unnamed;

public interface ResultSink {
    void accept(TimedCues cues);
}
