package unnamed;

public interface EventDispatch {
}
