/*
 * One method maps a time in microseconds to a target time.
 */
package unnamed;

public interface TimestampConverter {
    long toTargetTime(long timeUs);
}
