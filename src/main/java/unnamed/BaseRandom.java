package unnamed;

import java.util.Random;

/**
 * A random generator that draws its bits from the generator {@link #getRandom()} returns.
 */
public abstract class BaseRandom extends Random {
    public BaseRandom(int seed) {
        super(seed);
    }

    public abstract Random getRandom();

    @Override
    protected int next(int bits) {
        // Keeps the top bits of a 32-bit draw; with bits = 8 the result is 0 to 255.
        return getRandom().nextInt() >>> (32 - bits);
    }
}
