package lib.collage.core.ui.listener;

/** Marks a screen that edits a text item (content, color and font extras in and out). */
public interface TextItemListener {
}
