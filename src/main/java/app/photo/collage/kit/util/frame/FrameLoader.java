/*
 * Returns five frame templates on FRAME_ART with one, two, three, four and four slots, all laid
 * out inside a 0.05 to 0.95 border.
 */
package app.photo.collage.kit.util.frame;

import android.content.Context;

import java.util.ArrayList;

import app.photo.collage.kit.util.TemplateLoader;
import com.selrirex.naturedual.collage.model.TemplateItem;

/** The frames: portrait placeholder art holding one to four photos. */
public class FrameLoader {
    public static final String FRAME_ART = "assets://collage/frame.png";

    public static ArrayList<TemplateItem> loadFrames(Context context) {
        ArrayList<TemplateItem> list = new ArrayList<>();
        // TemplateLoader.template insets each cell by 0.03 per side, so this cell becomes 0.08 to
        // 0.92.
        list.add(TemplateLoader.template(FRAME_ART, new float[][]{{.05f, .05f, .95f, .95f}}));
        list.add(TemplateLoader.template(FRAME_ART, new float[][]{{.05f, .05f, .95f, .5f}, {.05f, .5f, .95f, .95f}}));
        list.add(TemplateLoader.template(FRAME_ART, new float[][]{{.05f, .05f, .95f, .5f}, {.05f, .5f, .5f, .95f}, {.5f, .5f, .95f, .95f}}));
        list.add(TemplateLoader.template(FRAME_ART, new float[][]{{.05f, .05f, .5f, .5f}, {.5f, .05f, .95f, .5f}, {.05f, .5f, .5f, .95f}, {.5f, .5f, .95f, .95f}}));
        // One tall left cell and three right cells, each 0.3 high before the inset.
        list.add(TemplateLoader.template(FRAME_ART, new float[][]{{.05f, .05f, .5f, .95f}, {.5f, .05f, .95f, .35f}, {.5f, .35f, .95f, .65f}, {.5f, .65f, .95f, .95f}}));
        return list;
    }
}
