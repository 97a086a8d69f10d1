/*
 * Supplies extractor arrays; the URI-aware default ignores uri and hints and just calls
 * createExtractors.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractorsForUri(Uri uri, Map hints) {
        return createExtractors();
    }
}
