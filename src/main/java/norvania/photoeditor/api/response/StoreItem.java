package norvania.photoeditor.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import norvania.photoeditor.model.Language;

/**
 * One item of the photo editor store. The item's files sit in a folder named by its id on the store
 * server. State: 0 not downloaded, 1 downloaded, 2 downloading. The one-letter getters C() and G()
 * are the names the store screens call.
 */
public class StoreItem implements Parcelable {
    private final String id;
    private final String title;
    private int state;
    private final int price;
    /**
     * Held by reference, and getEffects returns the same array, so changes made through it reach
     * this item.
     */
    private final Effect[] effects;

    public StoreItem(String id, String title, int state, int price, Effect[] effects) {
        this.id = id;
        this.title = title;
        this.state = state;
        this.price = price;
        this.effects = effects;
    }

    protected StoreItem(Parcel in) {
        // Reads must follow writeToParcel's order: id, title, state, price, effects. Reordering
        // either side shifts every later field.
        this(in.readString(), in.readString(), in.readInt(), in.readInt(), in.createTypedArray(Effect.CREATOR));
    }

    public String getId() { return id; }

    /** Title. */
    public String getTitle() { return title; }

    /** Download state. */
    public int C() { return state; }

    /**
     * state is the only mutable field. A copy made through the parcel does not see later changes.
     */
    public void setState(int state) { this.state = state; }

    /** Effects of the item. */
    public Effect[] getEffects() { return effects; }

    /** Price in dollars; 0 is free. */
    public int G() { return price; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(state);
        dest.writeInt(price);
        // A null array is written as length -1, and createTypedArray turns it back into null.
        dest.writeTypedArray(effects, flags);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<StoreItem> CREATOR = new Creator<StoreItem>() {
        public StoreItem createFromParcel(Parcel in) { return new StoreItem(in); }
        public StoreItem[] newArray(int size) { return new StoreItem[size]; }
    };

    /** One effect of a store item: its names by language, two thumbnails and a preview. */
    public static class Effect implements Parcelable {
        private final Language[] names;
        private final String thumbnail;
        private final String selectedThumbnail;
        private final String preview;

        public Effect(Language[] names, String thumbnail, String selectedThumbnail, String preview) {
            this.names = names;
            this.thumbnail = thumbnail;
            this.selectedThumbnail = selectedThumbnail;
            this.preview = preview;
        }

        /** Names by language. */
        public Language[] getNames() { return names; }

        /** Thumbnail (resource name). */
        public String getThumbnail() { return thumbnail; }

        /** Thumbnail shown while selected (resource name), may be null or empty. */
        public String getSelectedThumbnail() { return selectedThumbnail; }

        /** Preview: a full http(s) URL or a resource name. */
        public String getPreview() { return preview; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same ordering rule as the outer class: names, thumbnail, selectedThumbnail, preview.
            dest.writeTypedArray(names, flags);
            dest.writeString(thumbnail);
            dest.writeString(selectedThumbnail);
            dest.writeString(preview);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<Effect> CREATOR = new Creator<Effect>() {
            public Effect createFromParcel(Parcel in) {
                // Language.CREATOR must read exactly what Language.writeToParcel writes.
                return new Effect(in.createTypedArray(Language.CREATOR), in.readString(), in.readString(), in.readString());
            }
            public Effect[] newArray(int size) { return new Effect[size]; }
        };
    }
}
