package norvania.photoeditor.model;

/** One entry of a store item's effect list; the one-letter setters are the names the screens call. */
public class ItemInfo {
    public String name;
    public String thumbnail;
    public String selectedThumbnail;
    public int type;
    public boolean selected;

    public void e(String name) { this.name = name; }

    public void d(String thumbnail) { this.thumbnail = thumbnail; }

    public void b(String selectedThumbnail) { this.selectedThumbnail = selectedThumbnail; }

    public void a(int type) { this.type = type; }

    public void a(boolean selected) { this.selected = selected; }
}
