/*
 * Parcelable holder for a path and an isRelative flag, so they can be passed between Android
 * components. writeToParcel writes the path and then the flag as 1 or 0, and CREATOR reads them
 * back in that same order.
 */
package com.selrirex.naturedual.utils

import android.os.Parcel
import android.os.Parcelable

class ParcelizedClassImageSave(val path: String, val isRelative: Boolean = true) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelizedClassImageSave> = object : Parcelable.Creator<ParcelizedClassImageSave> {
            override fun createFromParcel(parcel: Parcel): ParcelizedClassImageSave {
                // Any nonzero int reads back as true, and a null string read here throws.
                return ParcelizedClassImageSave(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ParcelizedClassImageSave?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Shared default, a relative "Camera" path.
         */
        val DEFAULT = ParcelizedClassImageSave("Camera", true)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeInt(if (isRelative) 1 else 0)
    }
}
