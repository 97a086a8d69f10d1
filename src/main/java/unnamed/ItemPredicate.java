package unnamed;

import com.google.common.base.Predicate;

public interface ItemPredicate extends Predicate<Object> {
}
