package unnamed;

public final class BuilderExtras {
}
