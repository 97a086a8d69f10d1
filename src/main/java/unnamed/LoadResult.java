package unnamed;

import android.graphics.Typeface;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/** A loaded typeface, or the reason it failed (0 when loaded). */
public final class LoadResult {
    public final Typeface typeface;
    public final int result;

    /**
     * Failure form: typeface stays null and result carries the code given.
     */
    public LoadResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public LoadResult(Typeface typeface) {
        this.typeface = typeface;
        // RESULT_OK is 0, the success value the class comment names.
        this.result = FontRequestCallback.RESULT_OK;
    }
}
