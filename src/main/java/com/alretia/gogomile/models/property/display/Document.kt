/*
 * Holds one document entry that Gson fills from the JSON keys id, name, file and time. It can also
 * pass between Android components as a Parcelable, which writes its four fields into a Parcel and
 * rebuilds them in the same order.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Document(
        @SerializedName("id")
        val documentId: Int,
        @SerializedName("name")
        val documentName: String,
        @SerializedName("file")
        val documentUrl: String,
        @SerializedName("time")
        val uploadedTime: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or fields are read into
     * the wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(documentId)
        out.writeString(documentName)
        out.writeString(documentUrl)
        out.writeLong(uploadedTime)
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            return Document(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }
}
