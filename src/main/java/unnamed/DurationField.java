/*
 * Base duration field whose defaults treat each unit as one millisecond. add and addDuration add
 * the amount straight to the instant through ContextOps.safeAdd. The field reports itself as
 * imprecise, supported and ranged in milliseconds.
 */
package unnamed;

public abstract class DurationField implements Comparable {
    public DurationField() {
    }

    public long add(int value, long instant) {
        return ContextOps.safeAdd(instant, value);
    }

    public long addDuration(long instant, long duration) {
        return ContextOps.safeAdd(instant, duration);
    }

    public DurationKind getRangeDurationType() {
        return DurationKind.MILLIS;
    }

    public long getUnitMillis() {
        return 1L;
    }

    public boolean isPrecise() {
        return false;
    }

    public boolean isSupported() {
        return true;
    }

    public DurationField(int i) {
    }
}
