/*
 * A Parcelable pair of a number list and a prize text, rebuilt by its nested Creator.
 */
package com.lanvorio.lotteryresults.models

import android.os.Parcel
import android.os.Parcelable

data class Fourth(
    val priceNumbers: List<String>,
    val prize: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(priceNumbers)
        parcel.writeString(prize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Fourth> {
        override fun createFromParcel(parcel: Parcel): Fourth {
            // createStringArrayList rebuilds the list that writeStringList wrote. Reading the
            // prize first would misalign the stream, and a null written for either field makes its
            // !! throw.
            return Fourth(
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Fourth?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fourth> = Creator()
    }
}
