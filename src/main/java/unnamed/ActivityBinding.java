package unnamed;

/** The host's handle on the activity that a plug-in is attached to. */
public interface ActivityBinding {
}
