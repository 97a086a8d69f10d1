package unnamed;

/** A pool of reusable objects; nothing here calls it through this type. */
public interface ObjectPool {
}
