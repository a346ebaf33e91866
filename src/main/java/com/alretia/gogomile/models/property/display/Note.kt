/*
 * Holds one note that Gson fills from the id, text and time keys. writeToParcel flattens it into a
 * Parcel, and CREATOR rebuilds it by reading the same fields in the same order.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Note(
    @SerializedName("id") val noteId: Int,
    @SerializedName("text") val noteContent: String,
    @SerializedName("time") val uploadedTime: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order is int, string, long, which createFromParcel mirrors; the !! on the read string
     * throws if a null was written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(noteId)
        writeString(noteContent)
        writeLong(uploadedTime)
    }

    companion object CREATOR : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            return Note(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }
}
