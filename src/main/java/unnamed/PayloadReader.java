package unnamed;

/** Base of the readers of one tag type's payload, writing to one track. */
public abstract class PayloadReader {
    public final TrackSink output;

    /**
     * Every payload this reader handles goes to the one output it was given.
     */
    public PayloadReader(TrackSink output) {
        this.output = output;
    }
}
