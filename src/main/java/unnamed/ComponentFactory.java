package unnamed;

import com.google.common.base.Supplier;

public interface ComponentFactory extends Supplier<Object> {
}
