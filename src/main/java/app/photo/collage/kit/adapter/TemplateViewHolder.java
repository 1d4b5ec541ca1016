/*
 * Holds one RecyclerView row, rebuilt on every bind, as either a header text or a set of
 * equal-width template cells. bindTemplates places at most columns cells, hides the ones with no
 * template, and wires each visible cell's tap to the listener with its TemplateItem. Each cell is
 * a PreviewView that measures itself square from its width and draws every slot of its template as
 * a grey rectangle on a light grey ground.
 */
package app.photo.collage.kit.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.photo.collage.kit.frame.PhotoItem;
import com.selrirex.naturedual.collage.model.TemplateItem;

/** One line of the template list: a section header, or a row of template previews that report a tap. */
public class TemplateViewHolder extends RecyclerView.ViewHolder {
    public interface OnTemplateSelectedListener {
        void onTemplateSelected(TemplateItem item);
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(TemplateItem item);
    }

    private final LinearLayout row;

    public TemplateViewHolder(LinearLayout row) {
        super(row);
        this.row = row;
    }

    public void bindHeader(String title) {
        // Clears the cells or header of the previous binding, since holders are reused between
        // positions.
        row.removeAllViews();
        TextView header = new TextView(row.getContext());
        header.setText(title);
        header.setTextColor(Color.DKGRAY);
        header.setPadding(24, 24, 24, 8);
        row.addView(header);
    }

    /** Fills the row with columns cells; cells past the templates stay empty so widths match. */
    public void bindTemplates(List<TemplateItem> items, int columns, int margin, final OnTemplateSelectedListener listener) {
        row.removeAllViews();
        for (int i = 0; i < columns; i++) {
            PreviewView cell = new PreviewView(row.getContext());
            // Width 0 with weight 1 splits the row evenly: with columns 3, each cell gets a third
            // of the row less its margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(cell, params);
            // Invisible, not gone, so a short last row keeps the same cell width; items beyond
            // columns are never shown.
            if (i >= items.size()) {
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            final TemplateItem item = items.get(i);
            cell.item = item;
            cell.setOnClickListener(v -> listener.onTemplateSelected(item));
        }
    }

    /** Draws a template's slots on its placeholder art, as a square. */
    public static class PreviewView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public TemplateItem item;

        public PreviewView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(236, 236, 236));
            paint.setColor(Color.GRAY);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the width spec for the height too, making the preview square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (item == null) return;
            int w = getWidth(), h = getHeight();
            for (PhotoItem p : item.getPhotoItems()) {
                // Slot bounds are fractions, so a left of 0.03 in a 200-pixel cell lands at 6
                // pixels.
                canvas.drawRect(new RectF(p.bound.left * w, p.bound.top * h, p.bound.right * w, p.bound.bottom * h), paint);
            }
        }
    }
}
