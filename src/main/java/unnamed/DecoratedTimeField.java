package unnamed;

/**
 * A field that wraps another field and reports its own type.
 */
public abstract class DecoratedTimeField extends TimeField {
    public final TimeField wrapped;
    public final DateTimeFieldType type;

    public DecoratedTimeField(TimeField wrapped, DateTimeFieldType type) {
        this.wrapped = wrapped;
        this.type = type;
    }

    @Override
    public DurationField getRangeDurationField() {
        // Delegated to the wrapped field; type plays no part in it.
        return wrapped.getRangeDurationField();
    }
}
