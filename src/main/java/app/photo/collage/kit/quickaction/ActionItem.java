/*
 * Pairs the id passed to OnActionItemClickListener with the title shown for one popup entry; both
 * are fixed when built.
 */
package app.photo.collage.kit.quickaction;

/** One entry of a QuickAction popup. */
public class ActionItem {
    private final int actionId;
    private final String title;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }
}
