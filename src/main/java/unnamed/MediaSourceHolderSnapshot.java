/*
 * Pairs a fixed value with a Timeline exposed through SourceInfoHolder. The timeline field is
 * public and can be replaced later, while value is final.
 */
package unnamed;

public final class MediaSourceHolderSnapshot implements SourceInfoHolder {
    public final Object value;
    public Timeline source;

    public MediaSourceHolderSnapshot(Object value, Timeline source) {
        this.value = value;
        this.source = source;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Timeline getSource() {
        return this.source;
    }
}
