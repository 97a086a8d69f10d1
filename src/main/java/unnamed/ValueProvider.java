package unnamed;

import com.google.common.base.Supplier;

public interface ValueProvider extends Supplier<Object> {
}
