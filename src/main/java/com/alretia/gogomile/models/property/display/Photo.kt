/*
 * Holds one photo that Gson fills from the id, image and time keys. writeToParcel flattens it into
 * a Parcel, and CREATOR rebuilds it by reading the same fields in the same order.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("id") val photoId: Int,
    @SerializedName("image") val photoUrl: String,
    @SerializedName("time") val uploadedTime: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order is int, string, long, matching the reads in createFromParcel, where !! throws if
     * the URL string comes back null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(photoId)
        writeString(photoUrl)
        writeLong(uploadedTime)

    }

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
