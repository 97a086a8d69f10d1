package unnamed;

/** The same sample in the library's second copy. */
public final class Marker extends Offset {
}
