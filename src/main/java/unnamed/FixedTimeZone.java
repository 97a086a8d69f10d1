/*
 * A time zone whose offsets never change. getOffset and getLocalOffset return standardOffset for
 * any time, getDstOffset returns dstOffset, getName returns the stored name, and isFixed reports
 * true.
 */
package unnamed;

/**
 * A {@link TimeZoneBase} with a fixed offset.
 * <p/>
 * <p>Instances of this class are immutable.
 */
public final class FixedTimeZone extends TimeZoneBase {
    
    public final String name;
    public final int standardOffset;
    public final int dstOffset;

    public FixedTimeZone(
            String id,
            int standardOffset,
            String name,
            int dstOffset) {
        super(id);
        this.name = name;
        this.standardOffset = standardOffset;
        this.dstOffset = dstOffset;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FixedTimeZone)) return false;

        FixedTimeZone other = (FixedTimeZone) o;
        // The name is not compared, so zones that differ only in name are equal.
        return id.equals(other.id)
                && dstOffset == other.dstOffset
                && standardOffset == other.standardOffset;
    }

    @Override
    public final String getName(long time) {
        return name;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode();
        result = 37 * dstOffset + result;
        // For example, an id hash of 10 with dstOffset 2 and standardOffset 5 gives 37*2+10 = 84,
        // then 31*5+84 = 239.
        result = 31 * standardOffset + result;
        return result;
    }

    @Override
    public final int getOffset(long time) {
        return standardOffset;
    }

    @Override
    public final int getLocalOffset(long time) {
        return standardOffset;
    }

    @Override
    public final int getDstOffset(long time) {
        return dstOffset;
    }

    @Override
    public final boolean isFixed() {
        return true;
    }
}
