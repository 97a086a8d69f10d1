package unnamed;

/** A supplier class shared by several lambdas, chosen by kind. */
public final class TaggedInstance {
    public final byte kind;

    public TaggedInstance(byte kind) {
        this.kind = kind;
    }
}
