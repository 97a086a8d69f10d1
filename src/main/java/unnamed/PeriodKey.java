/*
 * Identifies a period by its UID and sequence number; two keys are equal when both match, and the
 * hash mixes the same two fields so keys work in hash maps.
 */
package unnamed;

public final class PeriodKey {
    public final Object periodUid;
    public final long sequenceNumber;

    public PeriodKey(Object periodUid, long sequenceNumber) {
        this.periodUid = periodUid;
        this.sequenceNumber = sequenceNumber;
    }

    public PeriodKey withPeriodUid(Object newPeriodUid) {
        // Returns this key itself when the UID is unchanged, so no new object is made; the UID
        // must not be null because its equals is called.
        return periodUid.equals(newPeriodUid) ? this : new PeriodKey(newPeriodUid, sequenceNumber);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PeriodKey && ((PeriodKey) obj).periodUid.equals(periodUid)
                && ((PeriodKey) obj).sequenceNumber == sequenceNumber;
    }

    @Override
    public int hashCode() {
        return periodUid.hashCode() * 31 + Long.hashCode(sequenceNumber);
    }
}
