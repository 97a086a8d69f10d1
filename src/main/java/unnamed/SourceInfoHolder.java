package unnamed;

/** A media source's id and its current timeline. */
public interface SourceInfoHolder {
    Object getValue();

    Timeline getSource();
}
