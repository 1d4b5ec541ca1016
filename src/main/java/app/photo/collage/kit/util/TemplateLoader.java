package app.photo.collage.kit.util;

import java.util.ArrayList;

import app.photo.collage.kit.frame.PhotoItem;
import com.selrirex.naturedual.collage.model.TemplateItem;

/** The collage templates: square layouts of one to three photos on plain placeholder art. */
public class TemplateLoader {
    public static final String TEMPLATE_ART = "assets://collage/template.png";
    /**
     * The inset on every side of a cell. The half cell {0, 0, .5, 1} becomes {0.03, 0.03, 0.47,
     * 0.97}, leaving a 0.06 gap between neighbours.
     */
    private static final float M = 0.03f;

    public static ArrayList<TemplateItem> loadTemplates() {
        ArrayList<TemplateItem> list = new ArrayList<>();
        // Each cell is {left, top, right, bottom} as fractions of the template.
        list.add(template(TEMPLATE_ART, new float[][]{{0, 0, 1, 1}}));
        list.add(template(TEMPLATE_ART, new float[][]{{0, 0, .5f, 1}, {.5f, 0, 1, 1}}));
        list.add(template(TEMPLATE_ART, new float[][]{{0, 0, 1, .5f}, {0, .5f, 1, 1}}));
        list.add(template(TEMPLATE_ART, new float[][]{{0, 0, 1, .5f}, {0, .5f, .5f, 1}, {.5f, .5f, 1, 1}}));
        list.add(template(TEMPLATE_ART, new float[][]{{0, 0, 1f / 3, 1}, {1f / 3, 0, 2f / 3, 1}, {2f / 3, 0, 1, 1}}));
        return list;
    }

    /** Builds a template whose slots are the given cells inset by a small margin. */
    public static TemplateItem template(String art, float[][] cells) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (float[] c : cells) {
            // A cell narrower than 2 * M would come out with left greater than right.
            items.add(new PhotoItem(c[0] + M, c[1] + M, c[2] - M, c[3] - M));
        }
        return new TemplateItem(art, items);
    }
}
