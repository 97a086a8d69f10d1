package unnamed;

import java.util.Random;

public final class RandomHolder extends RandomSource {
    public final RandomThreadLocal threadLocal = new RandomThreadLocal();

    /**
     * Returns the generator held for the current thread.
     */
    @Override
    public final Random getRandom() {
        Object o = this.threadLocal.get();
        // A null from the thread-local throws NullPointerException here instead of reaching the
        // caller.
        o.getClass();

        return (Random) o;
    }

}
