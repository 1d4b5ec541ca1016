package app.photo.collage.kit.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.collage.kit.frame.PhotoItem;
import com.selrirex.naturedual.collage.model.TemplateItem;

/** A section header (a TextView) or a template preview that reports a tap to the listener. */
public class TemplateViewHolder extends RecyclerView.ViewHolder {
    public interface OnTemplateSelectedListener {
        void onTemplateSelected(TemplateItem item);
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(TemplateItem item);
    }

    public TemplateViewHolder(View itemView) {
        super(itemView);
    }

    public void bindHeader(String title) {
        ((TextView) itemView).setText(title);
    }

    public void bindTemplate(final TemplateItem item, final OnTemplateSelectedListener listener) {
        ((PreviewView) itemView).item = item;
        itemView.invalidate();
        itemView.setOnClickListener(v -> listener.onTemplateSelected(item));
    }

    /** Draws a template's slots on its placeholder art, as a square. */
    public static class PreviewView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TemplateItem item;

        public PreviewView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(236, 236, 236));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (item == null) return;
            paint.setColor(Color.GRAY);
            int w = getWidth(), h = getHeight();
            for (PhotoItem p : item.getPhotoItems()) {
                canvas.drawRect(new RectF(p.bound.left * w, p.bound.top * h, p.bound.right * w, p.bound.bottom * h), paint);
            }
        }
    }
}
