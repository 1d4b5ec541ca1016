/*
 * The host sets a source bitmap and listeners; every control writes into classParamsGlobal, and
 * render() rebuilds the result from the source in a fixed order: colour matrix with brightness,
 * overlay in SCREEN mode, texture in MULTIPLY mode, then the border. Overlay and texture images
 * are downloaded with Glide into loaded, keyed by URL; choosing one that isn't there yet starts
 * the download and renders when it arrives. Without setBitmap the source falls back to the
 * application's shared bitmap. Panels are shown one at a time, and the header listener hears
 * whether one is open.
 */
package com.selrirex.naturedual.collage.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.backgrounds.ClassParams;
import com.selrirex.naturedual.collage.utils.ArraysCreator;
import com.selrirex.naturedual.utils.ApplicationClass;

import java.util.HashMap;
import java.util.List;

/**
 * The effect panel of the effects editors: filters (colour matrices), borders, overlays and
 * textures from the web panel, and a brightness adjustment. Every change renders a new bitmap from
 * the source and hands it to the BitmapReady listener; with a border listener set the host draws
 * the border itself, otherwise it is drawn into the bitmap.
 */
public class FragmentPhotoEffectsClass extends Fragment {
    /**
     * Receives a new bitmap on each render.
     */
    public interface BitmapReady {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Receives the chosen border position; while one is set, render() leaves the border out of the
     * bitmap.
     */
    public interface BorderIndexChangedListener {
        void onIndexChanged(int index);
    }

    /**
     * Indexed together with FILTERS; the filter list's length comes from this array.
     */
    static final String[] FILTER_NAMES = {"None", "Gray", "Sepia", "Invert", "Vintage", "Cool", "Warm", "Contrast", "Polaroid", "Fade"};
    /**
     * Each row is a 4 x 5 colour matrix, rows R, G, B, A, the fifth column an offset on the 0 to
     * 255 scale; null keeps the identity. e.g. Fade maps each channel c to 0.7c + 60, so 0 becomes
     * 60 and 255 becomes 238.5.
     */
    static final float[][] FILTERS = {
            null,
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {0.9f, 0.5f, 0.1f, 0, 0, 0.3f, 0.8f, 0.1f, 0, 0, 0.2f, 0.3f, 0.5f, 0, 0, 0, 0, 0, 1, 0},
            {0.8f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 10, 0, 0, 1.2f, 0, 30, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 20, 0, 1.05f, 0, 0, 5, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            {1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0},
            {0.7f, 0, 0, 0, 60, 0, 0.7f, 0, 0, 60, 0, 0, 0.7f, 0, 60, 0, 0, 0, 1, 0}};

    /**
     * Public; the resets replace it with a new ClassParams and a new id, while setParameters
     * copies another set, id included.
     */
    public ClassParams classParamsGlobal = new ClassParams();
    private int selectedTabIndex = 0;
    private Bitmap sourceBitmap;
    /**
     * 120-pixel-wide copy of the source for filter thumbnails, built on first use and dropped by
     * setBitmap.
     */
    private Bitmap thumbBitmap;
    private BitmapReady bitmapReadyListener;
    private BorderIndexChangedListener borderIndexChangedListener;
    private FragmentPhotoEffects.HideHeaderListener hideHeaderListener;
    /**
     * Downloaded layers by URL, kept while the fragment lives.
     */
    private final HashMap<String, Bitmap> loaded = new HashMap<>();
    /**
     * Null until onCreateView; the methods that touch views check it.
     */
    private View view;

    public void setBitmap(Bitmap bitmap) {
        // No render here; the caller renders or sets parameters next.
        sourceBitmap = bitmap;
        thumbBitmap = null;
    }

    public void setBitmapAndResetBlur(Bitmap bitmap) {
        setBitmap(bitmap);
        // The new set has a fresh id; panels close but nothing is rendered.
        classParamsGlobal = new ClassParams();
        showPanel(-1);
    }

    public void setParameters(ClassParams params) {
        // Copies into the existing object, so other holders of it see the change.
        classParamsGlobal.set(params);
        render();
    }

    public void resetParametersWithoutChange() {
        classParamsGlobal = new ClassParams();
        // 100 is the zero-brightness position; a programmatic setProgress arrives with fromUser
        // false and is ignored by the listener.
        if (view != null) ((SeekBar) view.findViewById(R.id.seek_bar_adjustment)).setProgress(100);
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public void setSelectedTabIndex(int index) {
        selectedTabIndex = index;
    }

    public void setBitmapReadyListener(BitmapReady listener) {
        bitmapReadyListener = listener;
    }

    public void setBorderIndexChangedListener(BorderIndexChangedListener listener) {
        borderIndexChangedListener = listener;
    }

    public void setHideHeaderListener(FragmentPhotoEffects.HideHeaderListener listener) {
        hideHeaderListener = listener;
    }

    private Bitmap source() {
        // The shared bitmap stands in when the host never called setBitmap; both being null makes
        // render() and thumbnails do nothing.
        return sourceBitmap != null ? sourceBitmap : ApplicationClass.Companion.getBitmap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_effect, container, false);
        int[] tabs = {R.id.button_fx, R.id.button_frame, R.id.button_light, R.id.button_texture, R.id.button_blur, R.id.button_filter_reset};
        // Each tab forwards its id to myClickHandler.
        for (int id : tabs) view.findViewById(id).setOnClickListener(v -> myClickHandler(v.getId()));
        // The last argument is the list kind: 0 filters, 1 borders, 2 overlays, 3 textures.
        bindList(R.id.filter_RecyclerView, FILTER_NAMES.length, 0);
        bindList(R.id.border_RecyclerView, ArraysCreator.borderResources.length, 1);
        bindPanelLists();
        ((SeekBar) view.findViewById(R.id.seek_bar_adjustment)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Only user drags count, so resets that move the bar don't render.
                if (!fromUser) return;
                // Progress is offset by 100: 100 gives 0, 150 adds 50 to R, G and B.
                classParamsGlobal.brightness = progress - 100;
                render();
            }
            public void onStartTrackingTouch(SeekBar s) {}
            public void onStopTrackingTouch(SeekBar s) {}
        });
        // Starts with every panel hidden.
        showPanel(-1);
        return view;
    }

    /** Tab buttons open their list (and the host's apply/cancel header); reset clears every effect. */
    public void myClickHandler(int id) {
        // button_blur opens panel 4, the brightness seek bar; the host also calls this with its ok
        // and cancel ids, which close every panel.
        if (id == R.id.button_fx) showPanel(0);
        else if (id == R.id.button_frame) showPanel(1);
        else if (id == R.id.button_light) showPanel(2);
        else if (id == R.id.button_texture) showPanel(3);
        else if (id == R.id.button_blur) showPanel(4);
        else if (id == R.id.button_filter_reset) {
            resetParametersWithoutChange();
            render();
        } else if (id == R.id.button_lib_ok || id == R.id.button_lib_cancel) showPanel(-1);
    }

    private void showPanel(int panel) {
        // Calls before the view exists do nothing.
        if (view == null) return;
        int[] panels = {R.id.filter_RecyclerView, R.id.border_RecyclerView, R.id.overlay_RecyclerView, R.id.texture_RecyclerView, R.id.seekbar_container};
        // -1 hides every panel.
        for (int i = 0; i < panels.length; i++) view.findViewById(panels[i]).setVisibility(i == panel ? View.VISIBLE : View.GONE);
        // Closing keeps the last opened panel as the selected tab.
        if (panel >= 0) selectedTabIndex = panel;
        if (hideHeaderListener != null) hideHeaderListener.hide(panel >= 0);
    }

    /** Binds the overlay and texture lists to the web panel's links; EffectsActivityNew calls it again when its own fetch arrives. */
    public void bindPanelLists() {
        if (view == null) return;
        // One extra item, None at position 0; item n shows URL n - 1.
        bindList(R.id.overlay_RecyclerView, ApplicationClass.Companion.getOverlayDrawableList().size() + 1, 2);
        bindList(R.id.texture_RecyclerView, ApplicationClass.Companion.getTextureResources().size() + 1, 3);
    }

    private void bindList(int listId, int count, int kind) {
        // Each call sets a fresh adapter, so rebinding picks up the current list sizes.
        RecyclerView list = view.findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView image = holder.itemView.findViewById(R.id.imgFilterView);
                TextView name = holder.itemView.findViewById(R.id.txtFilterName);
                // Filters show their names; other kinds show None at 0, then their position.
                name.setText(kind == 0 ? FILTER_NAMES[position] : position == 0 ? "None" : String.valueOf(position));
                // Filter thumbnails are the cached thumbnail run through that filter on each bind.
                if (kind == 0) image.setImageBitmap(filterThumb(position));
                else if (kind == 1) image.setImageResource(ArraysCreator.borderResources[position]);
                else if (position > 0) Glide.with(requireContext()).load(urls(kind).get(position - 1)).into(image);
                holder.itemView.setOnClickListener(v -> select(kind, position));
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
    }

    private List<String> urls(int kind) {
        // Kind 2 means overlays; any other kind reads the texture list.
        return kind == 2 ? ApplicationClass.Companion.getOverlayDrawableList() : ApplicationClass.Companion.getTextureResources();
    }

    private Bitmap filterThumb(int index) {
        Bitmap src = source();
        if (src == null) return null;
        // Keeps the aspect with height at least 1, e.g. 4000 x 3000 gives 120 x 90.
        if (thumbBitmap == null) thumbBitmap = Bitmap.createScaledBitmap(src, 120, Math.max(1, 120 * src.getHeight() / src.getWidth()), true);
        // Thumbnails show the filter alone, without brightness.
        return applyFilter(thumbBitmap, index, 0);
    }

    /** A click on item position of list kind (0 filters, 1 borders, 2 overlays, 3 textures). */
    void select(int kind, int position) {
        if (kind == 0) {
            classParamsGlobal.filterIndex = position;
            // The choice is mirrored into ApplicationClass as well as the parameters.
            ApplicationClass.Companion.setSelected_filter_index(position);
        } else if (kind == 1) {
            classParamsGlobal.borderIndex = position;
            ApplicationClass.Companion.setSelected_border_index(position);
            // The host is told so it can draw the border itself.
            if (borderIndexChangedListener != null) borderIndexChangedListener.onIndexChanged(position);
        } else {
            if (kind == 2) ApplicationClass.Companion.setSelected_overlay_index(position);
            else ApplicationClass.Companion.setSelected_texture_index(position);
            if (kind == 2) classParamsGlobal.overlayIndex = position;
            else classParamsGlobal.textureIndex = position;
            // None, or an image already downloaded, renders at once; otherwise render waits for
            // load's callback.
            if (position > 0 && !loaded.containsKey(urls(kind).get(position - 1))) {
                load(urls(kind).get(position - 1));
                return;
            }
        }
        render();
    }

    // Overlay and texture images come from the web panel; the render waits for the download.
    private void load(String url) {
        Glide.with(requireContext()).asBitmap().load(url).into(new Target<Bitmap>() {
            public void onLoadStarted(Drawable placeholder) {}
            // A failed download leaves the index chosen; blend skips it because the URL never
            // enters loaded.
            public void onLoadFailed(Drawable errorDrawable) {}
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Stored before rendering so blend finds it.
                loaded.put(url, resource);
                render();
            }
        });
    }

    static Bitmap applyFilter(Bitmap src, int filterIndex, int brightness) {
        // Always a new bitmap, so the source is never drawn on.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix cm = new ColorMatrix();
        if (FILTERS[filterIndex] != null) cm.set(FILTERS[filterIndex]);
        // postConcat runs brightness after the filter and the results are clamped: Fade with +50
        // maps 0 to 110 and 255 to 288.5, clamped to 255.
        if (brightness != 0) cm.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    private void blend(Canvas canvas, int kind, int index, PorterDuff.Mode mode, Rect dst) {
        // 0 is None; an index past the current list size is skipped.
        if (index <= 0 || index > urls(kind).size()) return;
        Bitmap layer = loaded.get(urls(kind).get(index - 1));
        // Not downloaded yet, so this layer is left out.
        if (layer == null) return;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(mode));
        // The whole layer is stretched over the picture.
        canvas.drawBitmap(layer, null, dst, paint);
    }

    /** Renders the source with the current parameters and hands the result to the host. */
    void render() {
        Bitmap src = source();
        if (src == null) return;
        ClassParams p = classParamsGlobal;
        Bitmap out = applyFilter(src, p.filterIndex, p.brightness);
        Canvas canvas = new Canvas(out);
        Rect dst = new Rect(0, 0, out.getWidth(), out.getHeight());
        // SCREEN lightens with the overlay, then MULTIPLY darkens with the texture.
        blend(canvas, 2, p.overlayIndex, PorterDuff.Mode.SCREEN, dst);
        blend(canvas, 3, p.textureIndex, PorterDuff.Mode.MULTIPLY, dst);
        // Drawn only when no border listener exists; the resource is decoded each render and
        // stretched over the whole image.
        if (borderIndexChangedListener == null && p.borderIndex > 0) {
            Bitmap border = BitmapFactory.decodeResource(getResources(), ArraysCreator.borderResources[p.borderIndex]);
            if (border != null) canvas.drawBitmap(border, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        // With no listener set, the rendered bitmap is discarded.
        if (bitmapReadyListener != null) bitmapReadyListener.onBitmapReady(out);
    }
}
