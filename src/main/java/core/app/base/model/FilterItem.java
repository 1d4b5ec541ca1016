package core.app.base.model;

/** One filter of the editors' filter strip: its thumbnail drawable. */
public class FilterItem {
    /**
     * 0 until set; all three setters write this one field.
     */
    private int image;

    public int getImage() { return image; }

    public void setImage(int image) { this.image = image; }

    public void setResId(int resId) { setImage(resId); }

    public void setIcon(int icon) { setImage(icon); }
}
