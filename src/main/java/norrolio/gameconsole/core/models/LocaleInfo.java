package norrolio.gameconsole.core.models;

/**
 * Display locale and text direction.
 */
public class LocaleInfo {
    /**
     * Locale string.
     */
    public String Locale;

    /**
     * Indicates if the locale is right to left (Arabic, Hebrew...).
     */
    public Boolean RightToLeft;
}
