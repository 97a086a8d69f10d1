/*
 * Loads a typeface for a font request: the cache is checked by key first, then the provider is
 * asked for the font family, each status and font result code is checked, and the typeface built
 * from the fonts is cached under the key. Every failure returns a LoadResult with a reason code
 * and no typeface, and failures are not cached, so the next call asks the provider again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/** Fetches a font from its provider, with typefaces cached by key. */
public final class RequestLoader {
    /**
     * At most 16 typefaces are kept; adding a 17th evicts the least recently used.
     */
    private static final LruCache<String, Typeface> CACHE = new LruCache<>(16);

    private RequestLoader() {
    }

    /** Failure codes: -1 provider not found, -2 wrong certificates, -3 load error, 1 font not found. */
    public static LoadResult load(String key, Context context, FontRequest request, int style) {
        Typeface cached = CACHE.get(key);
        if (cached != null) {
            return new LoadResult(cached);
        }
        FontsContractCompat.FontFamilyResult family;
        try {
            // An unknown provider package is reported as provider not found instead of being
            // thrown.
            family = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new LoadResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        int status = family.getStatusCode();
        if (status != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            // Wrong certificates keep their own code; every other non-OK status becomes a load
            // error.
            return new LoadResult(status == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES
                    ? FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES
                    : FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        FontsContractCompat.FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            return new LoadResult(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        }
        for (FontsContractCompat.FontInfo font : fonts) {
            int code = font.getResultCode();
            if (code != FontsContractCompat.Columns.RESULT_CODE_OK) {
                // The first failing font decides: a negative code becomes a load error, while a
                // positive one such as 3 is returned unchanged.
                return new LoadResult(code < 0 ? FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR : code);
            }
        }
        // A null typeface from the built fonts is reported as a load error and is not cached.
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface == null) {
            return new LoadResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        CACHE.put(key, typeface);
        return new LoadResult(typeface);
    }
}
