/*
 * Carries a list of number strings and a prize string, and writes them to a Parcel and reads them
 * back in a fixed order.
 */
package com.lanvorio.lotteryresults.models

import android.os.Parcel
import android.os.Parcelable

data class Seventh(val priceNumbers: List<String>, val prize: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(priceNumbers)
        parcel.writeString(prize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Seventh> {
        override fun createFromParcel(parcel: Parcel): Seventh {
            // Must read the list before the prize to match writeToParcel; each !! throws if that
            // value was null.
            return Seventh(parcel.createStringArrayList()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Seventh?> {
            return arrayOfNulls(size)
        }
    }
}
