/*
 * Builds the font list off the main thread and hands it to the add-text screen. doInBackground
 * loads the five system families and then the files under assets/fonts. onPostExecute then runs on
 * the main thread: it stores the list on the screen, fills its spinner, preselects the entry
 * matching fontName and makes each selection update fontName and the editor's typeface. The list
 * order is the spinner order, so a position indexes straight into fonts.
 */
package lib.collage.core.ui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.selrirex.naturedual.collage.activity.AddTextItemActivity;
import lib.collage.core.ui.model.FontItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fonts (the system families, then assets/fonts) into the screen's font spinner; picking
 * one sets the screen's font name and the editor's typeface. The font named by the screen is preselected.
 */
public class LoadFontTask extends AsyncTask<Void, Void, List<FontItem>> {
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-condensed", "cursive"};
    private final AddTextItemActivity activity;

    public LoadFontTask(AddTextItemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<FontItem> doInBackground(Void... voids) {
        List<FontItem> fonts = new ArrayList<>();
        // Families come first, so they hold positions 0 to 4, and the first asset font sits at
        // position 5.
        for (String family : FAMILIES) fonts.add(new FontItem(family, Typeface.create(family, Typeface.NORMAL)));
        try {
            // If listing the folder or loading any one file fails, the loop ends and the fonts
            // already added are kept.
            String[] files = activity.getAssets().list("fonts");
            for (int i = 0; files != null && i < files.length; i++) {
                String path = "fonts/" + files[i];
                fonts.add(new FontItem(path, Typeface.createFromAsset(activity.getAssets(), path)));
            }
        } catch (Exception ignored) {
            // no font assets: the system families remain
        }
        return fonts;
    }

    @Override
    protected void onPostExecute(final List<FontItem> fonts) {
        activity.fontList = fonts;
        activity.fontSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, fonts));
        for (int i = 0; i < fonts.size(); i++) {
            // Names are compared as stored, either a family name or a path such as fonts/x.ttf. If
            // several entries match, the last one is selected; if none matches, the spinner keeps
            // its first entry.
            if (fonts.get(i).name.equals(activity.fontName)) activity.fontSpinner.setSelection(i);
        }
        activity.fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.fontName = fonts.get(position).name;
                activity.textEditor.setTypeface(fonts.get(position).typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
