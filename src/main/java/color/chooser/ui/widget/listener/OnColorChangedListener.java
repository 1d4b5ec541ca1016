package color.chooser.ui.widget.listener;

// Told the colour AlphaColorSelectorView picked.
public interface OnColorChangedListener {
    /**
     * Called with the picked colour as an Android colour int.
     */
    void onColorChanged(int color);
}
