/*
 * Pairs a fixed value with the timeline copied from a PeriodInfo at construction, and serves both
 * through SourceInfoHolder; timeline may be reassigned later.
 */
package unnamed;

public final class TimestampedValue implements SourceInfoHolder {
    public final Object value;
    public Timeline timeline;

    public TimestampedValue(Object value, PeriodInfo periodInfo) {
        this.value = value;
        this.timeline = periodInfo.timeline;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Timeline getSource() {
        return this.timeline;
    }
}
