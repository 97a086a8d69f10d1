package unnamed;

/** Base of FilterBase; nothing here calls its members. */
public abstract class AbstractFilter {
}
