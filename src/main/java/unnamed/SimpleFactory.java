/*
 * Supplies a new DefaultLoadControl on every get call, whatever kind the factory was built with.
 */
package unnamed;

import com.google.android.exoplayer2.DefaultLoadControl;

/** The player builder's default load control. */
public final class SimpleFactory implements ComponentFactory {
    public final byte kind;

    public SimpleFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new DefaultLoadControl();
    }
}
