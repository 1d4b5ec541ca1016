/*
 * Lets the user edit a text item's content and color, then hands both back to the calling screen.
 * onCreate seeds the editor from the "content", "color" and "font" extras. returnTextResult writes
 * the same three keys into the result, so the caller reads back values in the form it sent them.
 * Color picks arrive through onColorSelected, and fonts are loaded in the background by
 * LoadFontTask.
 */
package com.selrirex.naturedual.collage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import lib.collage.core.ui.activity.BaseActivity;
import lib.collage.core.ui.activity.ColorViewClickListener;
import lib.collage.core.ui.activity.LoadFontTask;
import lib.collage.core.ui.listener.TextItemListener;
import lib.collage.core.ui.model.FontItem;

import com.selrirex.naturedual.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import widget.color.picker.ColorPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTextItemActivity extends BaseActivity implements TextItemListener, ColorPicker.OnColorSelectedListener {

    // Add Text Activity da kullanılacak değişkenlerin tanımlanması.
    public int textColor = Color.BLACK;

    public ColorPicker colorPicker;
    public String fontName;
    public EditText textEditor;
    public Spinner fontSpinner;
    public View colorView;
    public List<FontItem> fontList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text_item);

        // Toolbar add text kısmında bulunan üst bardır, bunu buradan tanımlıyoruz.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.app_name);
        }

        // ColorView alanı.
        colorView = findViewById(R.id.colorView);
        colorView.setOnClickListener(new ColorViewClickListener(this));

        // Spinner alanı.
        fontSpinner = findViewById(R.id.spinner);

        textEditor = findViewById(R.id.editText);
        // The current textColor, black unless already changed, is the default, so a missing
        // "color" extra leaves the text black.
        textColor = getIntent().getIntExtra("color", textColor);
        fontName = getIntent().getStringExtra("font");
        String rawText = getIntent().getStringExtra("content");

        textEditor.setTextColor(textColor);
        // An absent or empty "content" leaves the editor's layout text in place instead of
        // overwriting it.
        if (rawText != null && rawText.length() > 0) {
            textEditor.setText(rawText);

        }

        // Font listesi arka planda yüklenir.
        (new LoadFontTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_text_item, menu);
        return true;
    }

    // Üst bardaki tik (devam) butona bastığımızı anlayıp devam ettirebiliyoruz.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            logEditorEvent("Text_editor", "cancel");
            return true;
        } else if (id == R.id.action_done) {
            // The event is logged first, then returnTextResult sets the result and finishes the
            // activity.
            logEditorEvent("Text_editor", "done");
            returnTextResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Text ekleme alanına yazdıklarımızın bir önceki aktiviteye dönmesini saylar.
    public void returnTextResult() {
        // Trimming means whitespace-only input comes back as an empty string, and "  hi " comes
        // back as "hi".
        String newText = textEditor.getText().toString().trim();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("content", newText);
        returnIntent.putExtra("color", textColor);
        // fontName holds the "font" extra unless something else set it, so it may be null here.
        returnIntent.putExtra("font", fontName);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onColorSelected(int backgroundColor) {
        // Rengin atanması.
        textColor = backgroundColor;
        textEditor.setTextColor(textColor);
    }


    public void logEditorEvent(String cat, String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params1 = new Bundle();
        params1.putString("collage_cat_add_text", cat);
        params1.putString("collage_option_add_text", option);
        mFirebaseAnalytics.logEvent("collage_editor_add_text", params1);
        Map<String, String> params = new HashMap<>();
        params.put("collage_cat_add_text", cat);
        params.put("collage_option_add_text", option);
        // The event is started as timed and ended at once, so its recorded duration covers only
        // this call.
        com.flurry.android.FlurryAgent.logEvent("collage_editor_add_text", params, true);
        com.flurry.android.FlurryAgent.endTimedEvent("collage_editor_add_text");
    }


}
