/*
 * Models a property record that Gson builds from JSON, mapping keys such as "long" and "perimeter"
 * through the SerializedName annotations, which Android can also carry between components as a
 * Parcelable. writeToParcel flattens the eleven fields into a Parcel in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order. The two lists must therefore change
 * together whenever a field is added, removed or reordered.
 */
package com.alretia.gogomile.models.property.display

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class  Property(

        @SerializedName("id")val propertyId: Int,
        @SerializedName("lat")val latitude: Double,
        @SerializedName("long")val longitude: Double,
        @SerializedName("type")val propertyType: String,
        @SerializedName("city")val cityName: String,
        @SerializedName("area")val propertyArea: Double,
        @SerializedName("image")val propertyImage: String,
        @SerializedName("userId")val userId: Int,
        @SerializedName("country")val countryName: String,
        @SerializedName("perimeter")val propertyPerimeter: Double,
        @SerializedName("propertyName")val propertyName: String



        ): Parcelable {

        /**
         * A Parcel stores values without names, so order is the only link to createFromParcel;
         * swapping two same-typed slots such as latitude and longitude would read back without
         * error but with the values exchanged.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(propertyId)
                parcel.writeDouble(latitude)
                parcel.writeDouble(longitude)
                parcel.writeString(propertyType)
                parcel.writeString(cityName)
                parcel.writeDouble(propertyArea)
                parcel.writeString(propertyImage)
                parcel.writeInt(userId)
                parcel.writeString(countryName)
                parcel.writeDouble(propertyPerimeter)
                parcel.writeString(propertyName)
        }

        /**
         * Returns 0 because no field is a file descriptor or other special object.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Property> {
                override fun createFromParcel(parcel: Parcel): Property {
                        // Each !! throws NullPointerException if its string slot held null, so no
                        // Property is rebuilt with a null String.
                        return Property(
                                parcel.readInt(),
                                parcel.readDouble(),
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<Property?> {
                        return arrayOfNulls(size)
                }
        }





}
