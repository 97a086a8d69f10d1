/*
 * Turns a full set of cue attributes into an immutable ExoPlayer Cue and keeps the z-index beside
 * it. Every layout attribute is set on a Cue.Builder unconditionally, while text, bitmap and
 * window colour are added only when they are present.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

import com.google.android.exoplayer2.text.Cue;

/** A cue given by all its values in one call; cue holds them as ExoPlayer's Cue. */
public final class SubtitleCue {
    public final Cue cue;
    public final int zIndex;

    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
            Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor,
            int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet,
            int windowColor, int verticalType, float shearDegrees, int zIndex) {
        // textSizeType comes before textSize in the constructor's arguments, but setTextSize takes
        // the size first and then the type.
        Cue.Builder builder = new Cue.Builder().setTextAlignment(textAlignment)
                .setMultiRowAlignment(multiRowAlignment).setLine(line, lineType).setLineAnchor(lineAnchor)
                .setPosition(position).setPositionAnchor(positionAnchor).setTextSize(textSize, textSizeType)
                .setSize(size).setBitmapHeight(bitmapHeight).setVerticalType(verticalType)
                .setShearDegrees(shearDegrees);
        // A null text or bitmap leaves the builder's default in place, so a cue can carry text, a
        // bitmap, or both.
        if (text != null) {
            builder.setText(text);
        }
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // windowColor is applied only when windowColorSet is true; otherwise its value is ignored.
        if (windowColorSet) {
            builder.setWindowColor(windowColor);
        }
        this.cue = builder.build();
        this.zIndex = zIndex;
    }
}
