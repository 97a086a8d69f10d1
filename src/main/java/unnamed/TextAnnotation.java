package unnamed;

/** A span of a text with its kind. */
public class TextAnnotation {
    public enum Type { SPELLOUT, LOCALE }

    /**
     * start and end are stored unchecked; nothing enforces start <= end.
     */
    public final int start;
    public final int end;
    public final Type type;

    public TextAnnotation(int start, int end, Type type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }
}
