package unnamed;

import com.google.android.exoplayer2.util.ListenerSet;

public interface ListenerEvent extends ListenerSet.Event<Object> {
}
