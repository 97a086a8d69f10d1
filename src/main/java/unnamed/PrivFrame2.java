/*
 * ID3 frame built with id PRIV, holding an owner string and a raw byte payload. equals needs the
 * same class and compares owner with equals and data by content. hashCode mixes owner through
 * StringUtils.combineHash and adds Arrays.hashCode of data, so equal frames hash alike. toString
 * shows id and owner but not the payload.
 */
package unnamed;

import java.util.Arrays;

public final class PrivFrame2 extends Id3Frame {
    public final byte[] data;
    public final String owner;

    public PrivFrame2(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class otherClass = other.getClass();
                if (PrivFrame2.class == otherClass) {
                    PrivFrame2 privFrame = (PrivFrame2) other;
                    if (this.owner.equals(privFrame.owner) && Arrays.equals(this.data, privFrame.data)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return StringUtils.combineHash(527, 31, this.owner) + Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        return new StringBuilder(this.id).append(": owner=").append(this.owner).toString();
    }
}
