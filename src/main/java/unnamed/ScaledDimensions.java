/*
 * Three float values named width, height and text, fixed when the object is constructed.
 */
package unnamed;

public final class ScaledDimensions {
    public final float width;
    public final float height;
    public final float text;

    public ScaledDimensions(float width, float height, float text) {
        this.width = width;
        this.height = height;
        this.text = text;
    }
}
