/*
 * Keeps three scale factors, each 1 until set, and decodes resources scaled by the width and
 * height factors.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The guide's scale factors and its bitmap loading. */
public final class Util {
    public float scaleWidth = 1f;
    public float scaleHeight = 1f;
    public float scaleText = 1f;

    public Bitmap loadScaledBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // Math.max keeps each side at least 1 pixel: for example, 3 px times 0.2 gives 0, which is
        // raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scaleWidth)), Math.max(1, (int) (bitmap.getHeight() * scaleHeight)), true);
    }
}
