/*
 * Keeps the last published value; volatile makes each publish visible to readers on other threads.
 */
package unnamed;

/** Holds the latest published value. */
public final class StateHolder {
    public final byte kind;
    public volatile Object value;

    public StateHolder(byte kind) {
        this.kind = kind;
    }

    public void publish(Object value) {
        this.value = value;
    }
}
