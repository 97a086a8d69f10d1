package unnamed;

/** Describes one load; passed on to the listeners as it is. */
public class LoadEventData {
}
