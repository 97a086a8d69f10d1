/*
 * Supplies the calling thread's ThreadLocalRandom as its Random and passes 0 to the BaseRandom
 * constructor.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSource extends BaseRandom {
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom. current();
        current.getClass();
        return current;
    }

    public RandomSource() {
        super(0);
    }
}
