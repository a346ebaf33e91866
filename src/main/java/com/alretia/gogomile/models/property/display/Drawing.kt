/*
 * Holds one drawing entry that Gson fills from the JSON keys id, image and time. As a Parcelable,
 * it writes its three fields to a Parcel and reads them back in that same order.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Drawing(
        @SerializedName("id")
        val drawingId: Int,
        @SerializedName("image")
        val drawingImage: String,
        @SerializedName("time")
        val uploadedTime: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must stay in step with the reads in createFromParcel below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawingId)
        out.writeString(drawingImage)
        out.writeLong(uploadedTime)
    }

    companion object CREATOR : Parcelable.Creator<Drawing> {
        override fun createFromParcel(parcel: Parcel): Drawing {
            return Drawing(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<Drawing?> {
            return arrayOfNulls(size)
        }
    }

}
