package unnamed;

/** The same ranked group in the library's second copy. */
public final class Cluster extends Bucket {
}
