/*
 * Parcelable pair of numbers text and prize text for one tier, written and read as two strings in
 * the same order.
 */
package com.lanvorio.lotteryresults.models

import android.os.Parcel
import android.os.Parcelable

data class Second(
    val priceNumbers: String,
    val prize: String
)  : Parcelable {

    /**
     * priceNumbers goes first and prize second, matching the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(priceNumbers)
            writeString(prize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Second> {
        override fun createFromParcel(parcel: Parcel): Second {
            // Both reads use !!, so a null string in the parcel throws instead of building a
            // Second.
            return Second(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Second?> {
            return arrayOfNulls(size)
        }
    }
}
