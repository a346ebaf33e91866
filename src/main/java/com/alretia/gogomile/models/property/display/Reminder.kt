/*
 * Holds a reminder's id, name and time value, which Gson parses and Android passes between
 * components as a Parcelable. writeToParcel writes an int, a string and a long, and
 * createFromParcel must read them in that exact order.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Reminder(


    @SerializedName("id") val reminderId: Int,
    @SerializedName("name") val reminderName: String,
    @SerializedName("time") val reminderTime: Long



):Parcelable
{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reminderId)
        parcel.writeString(reminderName)
        parcel.writeLong(reminderTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Reminder> {
        /**
         * The !! throws if the name was written as null, keeping reminderName non-null.
         */
        override fun createFromParcel(parcel: Parcel): Reminder {
            return Reminder(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Reminder?> {
            return arrayOfNulls(size)
        }
    }


}
