package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/** Fetches a font from its provider, with typefaces cached by key. */
public final class RequestLoader {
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
            family = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new LoadResult(-1);
        }
        int status = family.getStatusCode();
        if (status != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            return new LoadResult(status == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES ? -2 : -3);
        }
        FontsContractCompat.FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            return new LoadResult(1);
        }
        for (FontsContractCompat.FontInfo font : fonts) {
            int code = font.getResultCode();
            if (code != 0) {
                return new LoadResult(code < 0 ? -3 : code);
            }
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface == null) {
            return new LoadResult(-3);
        }
        CACHE.put(key, typeface);
        return new LoadResult(typeface);
    }
}
