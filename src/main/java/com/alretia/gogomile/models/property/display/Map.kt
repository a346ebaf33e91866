/*
 * Holds one map record that Gson fills from the id, time, image and latlng keys. writeToParcel
 * flattens it into a Parcel, and CREATOR reads the values back in the same order to rebuild it.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Map(
    @SerializedName("id") val mapId: Int,
    @SerializedName("time") val uploadedTime: Long,
    @SerializedName("image") val mapImage: String,
    @SerializedName("latlng") val mapJson: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order is int, long, string, string, and createFromParcel reads in exactly this order, so
     * a change on one side alone would shift every field read after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(mapId)
        writeLong(uploadedTime)
        writeString(mapImage)
        writeString(mapJson)
    }

    companion object CREATOR : Parcelable.Creator<Map> {
        override fun createFromParcel(parcel: Parcel): Map {
            return Map(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Map?> {
            return arrayOfNulls(size)
        }
    }
}
