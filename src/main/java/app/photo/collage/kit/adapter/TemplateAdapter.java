package app.photo.collage.kit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.model.TemplateItem;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Templates grouped into sections by photo count, each section under a header ("2 photos") when
 * the header display has the inline flag; laid out in a grid by SuperSLiM's LayoutManager.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
    public static final int HEADER_INLINE = 1;
    private static final int TYPE_HEADER = 0, TYPE_TEMPLATE = 1;

    private final Context context;
    private final TemplateViewHolder.OnTemplateSelectedListener listener;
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
        this(context, headerDisplay, items, (TemplateViewHolder.OnTemplateSelectedListener) listener::onTemplateClick);
    }

    /** Rebuilds the sections from items (the list may be the one already held). */
    public void setData(List<TemplateItem> items) {
        this.items = items;
        lines.clear();
        String[] labels = context.getResources().getStringArray(R.array.frame_count);
        int count = -1;
        for (TemplateItem item : items) {
            int n = item.getPhotoItems().size();
            if (n != count && (headerDisplay & HEADER_INLINE) != 0) {
                lines.add(n < labels.length ? labels[n] : String.valueOf(n));
            }
            count = n;
            lines.add(item);
        }
        notifyDataSetChanged();
    }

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
    public int getItemViewType(int position) {
        return lines.get(position) instanceof TemplateItem ? TYPE_TEMPLATE : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEMPLATE) return new TemplateViewHolder(new TemplateViewHolder.PreviewView(context));
        TextView header = new TextView(context);
        header.setTextColor(Color.DKGRAY);
        header.setPadding(24, 24, 24, 8);
        return new TemplateViewHolder(header);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        Object line = lines.get(position);
        LayoutManager.LayoutParams params = new LayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.isHeader = !(line instanceof TemplateItem);
        if (params.isHeader) {
            holder.bindHeader((String) line);
        } else {
            int margin = marginsFixed ? 8 : 0;
            params.setMargins(margin, margin, margin, margin);
            holder.bindTemplate((TemplateItem) line, listener);
        }
        holder.itemView.setLayoutParams(params);
    }

}
