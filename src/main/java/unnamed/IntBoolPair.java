/*
 * An immutable pair of an int and a boolean, compared on both fields. equals requires exactly the
 * same class, not a subclass.
 */
package unnamed;

public final class IntBoolPair {
    public final int value;
    public final boolean flag;

    public IntBoolPair(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntBoolPair that = (IntBoolPair) o;

        return (value == that.value) && (flag == that.flag);
    }


    @Override
    public final int hashCode() {
        int result = value;
        // For example, value 4 with flag true hashes to 31*4+1 = 125.
        result = 31 * result + (flag ? 1 : 0);
        return result;
    }
}
