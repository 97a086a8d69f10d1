/*
 * Builds a factory by loading a class by name and invoking its constructor reflectively with the
 * options, then calls initialize on the result.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class VideoGraphFactoryLoader {
    public final SerializableProbe options = new SerializableProbe();

    public final void initialize() {
        VideoGraphFactoryLoader factory;
        // the factory is looked up by name and created reflectively
        try {
            Class<?> factoryClass = Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory");
            Constructor<?> constructor = factoryClass.getConstructor(SerializableProbe.class);
            factory = (VideoGraphFactoryLoader) constructor.newInstance(this.options);
        } catch (Exception e) {
            // Any lookup, constructor or cast failure surfaces as an IllegalStateException
            // wrapping the cause.
            throw new IllegalStateException(e);
        }
        factory.initialize();
    }
}
