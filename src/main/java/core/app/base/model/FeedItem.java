package core.app.base.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An item of the server feed handed between screens as "server_img" (the older files call it FeedItem
 * or ServerImage): the frame it used (image: a URL when on the server, else a drawable name) and
 * whether that frame is on the server ("true"/"false"), plus the panel's row for the feed screens.
 */
public class FeedItem implements Serializable {
    private final String image, isServerImage;
    /**
     * The defaults keep every getter non-null for items built with the constructor.
     */
    private String id = "", name = "", imageName = "", imageUrl = "", type = "", count = "1", insertTime = "";

    public FeedItem(String image, String isServerImage) {
        this.image = image;
        this.isServerImage = isServerImage;
    }

    /** One row of the panel's feed reply; its "name" is the frame the picture was saved with (the insert's app_frame_path). */
    public static FeedItem fromJson(JSONObject row) {
        // A row without is_server_img gets the text "null", which is neither "true" nor "false". A
        // row without "name" gets "".
        FeedItem item = new FeedItem(row.optString("name"), row.optString("is_server_img", "null"));
        item.id = row.optString("id");
        item.name = row.optString("name");
        item.imageName = row.optString("image_name");
        item.imageUrl = row.optString("image_url");
        item.type = row.optString("type");
        // The count is "1" when the row has none.
        item.count = row.optString("count", "1");
        item.insertTime = row.optString("insert_time");
        return item;
    }

    public String getImage() { return image; }

    /**
     * Returns the same value as getImage, under the other name.
     */
    public String getFramePath() { return image; }

    public String getIsServerImage() { return isServerImage; }

    public String getStatus() { return isServerImage; }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getImageName() { return imageName; }

    public String getImageUrl() { return imageUrl; }

    public String getType() { return type; }

    public String getCount() { return count; }

    public String getInsertTime() { return insertTime; }
}
