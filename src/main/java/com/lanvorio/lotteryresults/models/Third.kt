/*
 * Pairs a list of number strings with a prize string and moves both through a Parcel, always
 * writing and reading the list before the prize.
 */
package com.lanvorio.lotteryresults.models

import android.os.Parcel
import android.os.Parcelable

data class Third(val priceNumbers: List<String>, val prize: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(priceNumbers)
        parcel.writeString(prize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Third> {
        override fun createFromParcel(parcel: Parcel): Third {
            // Order must mirror writeToParcel, and !! turns a null field into an exception.
            return Third(parcel.createStringArrayList()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Third?> {
            return arrayOfNulls(size)
        }
    }
}
