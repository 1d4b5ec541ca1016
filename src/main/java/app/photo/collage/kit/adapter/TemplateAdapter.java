/*
 * RecyclerView adapter that flattens templates into lines, each either a header label or a row of
 * up to COLUMNS templates, and binds them through TemplateViewHolder. setData walks the templates
 * in order and starts a new section whenever the photo count changes. Input that is not grouped by
 * count therefore produces repeated sections. The header and margin settings are kept here and
 * take effect on the next rebuild or bind.
 */
package app.photo.collage.kit.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.model.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Templates grouped into sections by photo count, in rows of COLUMNS; each section starts with a
 * header ("2 photos") when the header display has the inline flag.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
    /**
     * HEADER_INLINE is a bit tested in headerDisplay; this class reads no other bit.
     */
    public static final int HEADER_INLINE = 1, COLUMNS = 3;

    private final Context context;
    private final TemplateViewHolder.OnTemplateSelectedListener listener;
    /**
     * Each entry is either a String header or an ArrayList holding one row of templates, and
     * onBindViewHolder tells them apart by type.
     */
    private final ArrayList<Object> lines = new ArrayList<>();
    private List<TemplateItem> items;
    private int headerDisplay;
    private boolean marginsFixed;

    public TemplateAdapter(Context context, int headerDisplay, ArrayList<TemplateItem> items, TemplateViewHolder.OnTemplateSelectedListener listener) {
        this.context = context;
        this.headerDisplay = headerDisplay;
        this.listener = listener;
        setData(items);
    }

    public TemplateAdapter(Context context, int headerDisplay, ArrayList<TemplateItem> items, TemplateViewHolder.OnTemplateClickListener listener) {
        // The click listener is adapted by method reference into the selected listener, so both
        // kinds of listener end up in the same field.
        this(context, headerDisplay, items, (TemplateViewHolder.OnTemplateSelectedListener) listener::onTemplateClick);
    }

    /** Rebuilds the sections and rows from items (the list may be the one already held). */
    public void setData(List<TemplateItem> items) {
        this.items = items;
        lines.clear();
        // Labels are indexed by photo count, and a count outside the array falls back to the plain
        // number; with a 5-entry array, a count of 7 shows "7".
        String[] labels = context.getResources().getStringArray(R.array.frame_count);
        ArrayList<TemplateItem> row = null;
        // -1 matches no real count, so the first template always opens a section.
        int count = -1;
        for (TemplateItem item : items) {
            int n = item.getPhotoItems().size();
            // A new count always starts a fresh row, so a row never mixes counts; a header is
            // added only when the inline bit is set.
            if (n != count) {
                if ((headerDisplay & HEADER_INLINE) != 0) lines.add(n < labels.length ? labels[n] : String.valueOf(n));
                row = null;
                count = n;
            }
            // A row is full at COLUMNS, so five two-photo templates give rows of 3 and 2.
            if (row == null || row.size() == COLUMNS) {
                row = new ArrayList<>();
                lines.add(row);
            }
            row.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Headers are only added inside setData, so a change to the flags needs a full rebuild from
     * the held items.
     */
    public void setHeaderDisplay(int headerDisplay) {
        this.headerDisplay = headerDisplay;
        setData(items);
    }

    /** Fixed margins put a constant gap around each template; otherwise templates touch. */
    public void setMarginsFixed(boolean marginsFixed) {
        this.marginsFixed = marginsFixed;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header lines and template rows share the same LinearLayout holder; the bind call decides
        // what goes into it.
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TemplateViewHolder(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        Object line = lines.get(position);
        // A String becomes a header. Any other line is a template row, bound with spacing 8 when
        // margins are fixed and 0 otherwise.
        if (line instanceof String) holder.bindHeader((String) line);
        else holder.bindTemplates((List<TemplateItem>) line, COLUMNS, marginsFixed ? 8 : 0, listener);
    }
}
