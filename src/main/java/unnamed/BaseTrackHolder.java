package unnamed;

/** Base of AbstractTrackBase and AbstractBaseHolder; nothing here calls its members. */
public abstract class BaseTrackHolder {
}
