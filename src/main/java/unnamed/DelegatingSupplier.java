/*
 * Supplies an object built for a DataSource.Factory on each call to get, choosing how to build it
 * by the kind byte fixed at construction. get keeps no result of its own between calls.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.base.Supplier;

/**
 * Kinds 0, 1 and 2 all build from a Class payload. Any other kind needs a ValueHolder payload
 * whose value is an ExtractorsFactory.
 */
public final class DelegatingSupplier implements Supplier<Object> {
    public final byte kind;
    public final Object payload;
    public final DataSource.Factory owner;

    public DelegatingSupplier(Object payload, DataSource.Factory owner, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        DataSource.Factory owner = this.owner;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return ComponentFactory.create((Class) payload, owner);
            case 1:
                return ComponentFactory.create((Class) payload, owner);
            case 2:
                return ComponentFactory.create((Class) payload, owner);
            default:
                // This branch creates a new ResolvedComponent on every call, pairing the owner
                // with the holder's value. A payload of any other type fails the cast.
                ValueHolder holder = (ValueHolder) payload;
                return new ResolvedComponent(owner, holder.value);
        }
    }
}
