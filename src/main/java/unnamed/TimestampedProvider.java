package unnamed;

/** A media source's id and its current timeline. */
public interface TimestampedProvider {
    Object getValue();

    Timeline getTimeline();
}
