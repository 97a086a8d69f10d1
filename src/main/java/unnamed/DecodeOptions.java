package unnamed;

/** Options for decoding one subtitle sample; none are read. */
public final class DecodeOptions {
}
