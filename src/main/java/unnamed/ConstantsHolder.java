/*
 * Shares the default TimelineValue as an implicitly static final constant of every implementing
 * class.
 */
package unnamed;

public interface ConstantsHolder {
    TimelineValue defaultTimeline = TimelineValue.DEFAULT;
}
