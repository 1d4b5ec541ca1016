package lib.collage.core.ui.model;

import android.graphics.Typeface;

/** A font offered for a text item: its name (a family or an asset path) and its typeface. */
public class FontItem {
    public final String name;
    public final Typeface typeface;

    public FontItem(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    @Override
    public String toString() {
        // The font spinner's ArrayAdapter shows this string as the entry's label.
        return name;
    }
}
