package unnamed;

/**
 * Holds one ExtractorsFactory value in a final field.
 */
public final class ValueHolder {
    public final ExtractorsFactory value;

    public ValueHolder(ExtractorsFactory value) {
        this.value = value;
    }
}
