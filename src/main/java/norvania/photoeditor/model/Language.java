package norvania.photoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A name in one language: the language code and the name in that language. */
public class Language implements Parcelable {
    private final String code;
    private final String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /** Language code, e.g. "en". */
    public String getCode() { return code; }

    /** The name in this language. */
    public String getName() { return name; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as code, then name; createFromParcel reads them in that order.
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        // The read order matches the constructor's parameters (code, name) and writeToParcel.
        public Language createFromParcel(Parcel in) { return new Language(in.readString(), in.readString()); }
        public Language[] newArray(int size) { return new Language[size]; }
    };
}
