/*
 * Marks the text from start to end as written in the locale named by languageTag, under type
 * LOCALE.
 */
package unnamed;

public final class LocaleAnnotation extends TextAnnotation {
    public final String languageTag;

    public LocaleAnnotation(int start, int end, String languageTag) {
        super(start, end, Type.LOCALE);
        this.languageTag = languageTag;
    }
}
