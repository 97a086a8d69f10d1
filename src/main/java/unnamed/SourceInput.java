package unnamed;

/** Input of an extractor. */
public interface SourceInput extends SampleReader {
    /** Reads exactly length bytes; returns false only at the end of input when allowEndOfInput. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);
}
