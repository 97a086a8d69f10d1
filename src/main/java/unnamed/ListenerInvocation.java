package unnamed;

public interface ListenerInvocation {
    void accept(Object item);
}
