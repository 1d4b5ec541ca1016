/*
 * Builds the text-entry screen: an EditText, a horizontal list of five font samples, and an OK
 * button that packs the typed text into a SerializableTVClass. A tap on a sample row stores the
 * row index in selectedFont and restyles the EditText as a preview. The OK handler reads that same
 * index back to set the typeface. The listener must be set through setFontChoosedListener before
 * OK is pressed, or the press does nothing.
 */
package com.selrirex.naturedual.collage.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.texts.JavaClassPaint;
import com.selrirex.naturedual.collage.texts.SerializableTVClass;

/** Text entry with a font list; OK hands the text, in the chosen font, to the FontChoosedListener. */
public class FragmentTypefaces extends Fragment {
    public interface FontChoosedListener {
        void onFontChoosed(SerializableTVClass serializableTVClass);
    }

    /**
     * FONTS and FONT_NAMES are parallel arrays, so entry i of each must match. getItemCount uses
     * FONTS.length, so a shorter FONT_NAMES would throw in onBindViewHolder.
     */
    static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)};
    static final String[] FONT_NAMES = {"Regular", "Bold", "Serif", "Mono", "Italic"};
    private FontChoosedListener fontChoosedListener;
    /**
     * Index into FONTS. It starts at 0, so pressing OK without tapping a sample uses
     * Typeface.DEFAULT.
     */
    private int selectedFont = 0;

    public void setFontChoosedListener(FontChoosedListener listener) {
        fontChoosedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font, container, false);
        EditText text = view.findViewById(R.id.edittext_font);
        RecyclerView fonts = view.findViewById(R.id.recyclerViewFonts);
        fonts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        fonts.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made
                // here. Row views are looked up again in onBindViewHolder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fonts, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView name = holder.itemView.findViewById(R.id.textview_font);
                name.setText(FONT_NAMES[position]);
                name.setTypeface(FONTS[position]);
                // The lambda captures the bound position, which stays valid because the five-item
                // list never changes.
                holder.itemView.setOnClickListener(v -> {
                    selectedFont = position;
                    text.setTypeface(FONTS[position]);
                });
            }

            @Override
            public int getItemCount() {
                return FONTS.length;
            }
        });
        view.findViewById(R.id.button_font_ok).setOnClickListener(v -> {
            // With no listener or an empty text, the press is ignored and no paint or text object
            // is built.
            if (fontChoosedListener == null || text.getText().length() == 0) return;
            JavaClassPaint paint = new JavaClassPaint();
            paint.setColor(Color.WHITE);
            // Uses the pixel size the EditText shows, so the placed text matches the preview size.
            paint.setTextSize(text.getTextSize());
            paint.setTypeface(FONTS[selectedFont]);
            // The text starts at one third of the width and half the height of container, or of
            // this view when container is null. For example, a 900x1200 parent gives (300, 600).
            View parent = container != null ? container : view;
            fontChoosedListener.onFontChoosed(new SerializableTVClass(text.getText().toString(), paint,
                    parent.getWidth() / 3f, parent.getHeight() / 2f));
        });
        return view;
    }
}
