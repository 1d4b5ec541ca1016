package core.app.base.model;

import java.io.Serializable;

/** A frame of the server feed handed to the server editors ("server_img"): its image and whether it is on the server ("true"/"false"). */
public class FeedItem implements Serializable {
    private final String image, isServerImage;

    public FeedItem(String image, String isServerImage) {
        this.image = image;
        this.isServerImage = isServerImage;
    }

    public String getImage() { return image; }

    public String getFramePath() { return image; }

    public String getIsServerImage() { return isServerImage; }
}
