/*
 * Names a date-time field type; the name is also its string form, as in the century constant.
 */
package unnamed;

public final class DateTimeFieldType {
    public static final DateTimeFieldType CENTURY = new DateTimeFieldType("centuryOfEra");

    public final String name;

    public DateTimeFieldType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
