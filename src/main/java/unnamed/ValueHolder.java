package unnamed;

/**
 * Holds one Wrapped value in a final field.
 */
public final class ValueHolder {
    public final Wrapped value;

    public ValueHolder(Wrapped value) {
        this.value = value;
    }
}
