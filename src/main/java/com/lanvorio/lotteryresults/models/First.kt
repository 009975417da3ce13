/*
 * Holds a single number string and a prize text as a Parcelable, unlike the models that hold a
 * list of numbers.
 */
package com.lanvorio.lotteryresults.models

import android.os.Parcel
import android.os.Parcelable

data class First(
    val priceNumbers: String,
    val prize: String
): Parcelable {

    /**
     * Both fields are plain strings, so the parcel carries two strings, and createFromParcel reads
     * them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(priceNumbers)
        parcel.writeString(prize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<First> {
        override fun createFromParcel(parcel: Parcel): First {
            return First(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<First?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<First> = Creator()
    }
}
