package unnamed;

/** ListenerAction under a second name. */
public interface ListenerInvocation extends ListenerAction {
}
