package d.b.f;

import java.util.Locale;

/** The device language, used to pick the names of store effects. */
public class LanguageUtils {
    public static String getLanguage() {
        // A lowercase language code such as "en", without country.
        return Locale.getDefault().getLanguage();
    }
}
