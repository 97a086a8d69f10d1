package unnamed;

import java.util.Map;

/** A channel call (method and arguments) and its reply; the reply is kept in {@link #reply}. */
public class MethodInvocation {
    public final Object method;
    public final Map arguments;
    public Object reply;

    public MethodInvocation(Object method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public <T> T argument(String key) {
        return arguments == null ? null : (T) arguments.get(key);
    }

    public void success(Object result) {
        this.reply = result;
    }
}
