package unnamed;

/** The same ranked item in the library's second copy. */
public final class Slice extends Run {
}
