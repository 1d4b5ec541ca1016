/*
 * A mutable entry for an effect list, filled through setters or public fields; before anything is
 * set, the strings are null, type is 0 and selected is false.
 */
package norvania.photoeditor.model;

/** One entry of a store item's effect list. */
public class ItemInfo {
    public String name;
    public String thumbnail;
    public String selectedThumbnail;
    public int type;
    public boolean selected;

    public void setName(String name) { this.name = name; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public void setSelectedThumbnail(String selectedThumbnail) { this.selectedThumbnail = selectedThumbnail; }

    public void setType(int type) { this.type = type; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
