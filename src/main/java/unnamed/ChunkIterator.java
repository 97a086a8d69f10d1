package unnamed;

/** Iterates over the media chunks after a position; nothing here calls its members. */
public interface ChunkIterator {
}
