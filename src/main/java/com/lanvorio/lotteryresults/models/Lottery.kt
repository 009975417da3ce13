/*
 * Holds one lottery draw result and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel writes the fields in declaration order, and createFromParcel in
 * CREATOR reads them back in exactly that order, so the two must always change together. Each
 * nullable Long and prize-tier field is preceded by an int marker, 1 for present and 0 for null,
 * which the reader checks before reading the value.
 */
package com.lanvorio.lotteryresults.models

import android.os.Parcel
import android.os.Parcelable

data class Lottery(
    val __v: Int,
    val _id: String,
    val name: String?,
    val path: String?,
    val time: String?,
    val nextDraw: Long?,
    val number: String,
    val created: String?,
    val date: Long?,
    val first: First?,
    val consolidation: Consolidation?,
    val second: Second?,
    val third: Third?,
    val fourth: Fourth?,
    val fifth: Fifth?,
    val sixth: Sixth?,
    val seventh: Seventh?,
    val eighth: Eighth?,
    val html: String?
) : Parcelable {

    /**
     * The order of writes is the wire format: adding, removing or reordering a field here without
     * the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(__v)
            writeString(_id)
            writeString(name)
            writeString(path)
            writeString(time)
            // Parcel has no nullable Long, so a marker int comes first: a nextDraw of 5000 writes
            // 1 then 5000, while null writes only 0 and nothing after it.
            if (nextDraw != null) {
                writeInt(1)
                writeLong(nextDraw)
            } else writeInt(0)
            writeString(number)
            writeString(created)
            if (date != null) {
                writeInt(1)
                writeLong(date)
            } else writeInt(0)
            // Each tier object writes its own fields straight into this same parcel after its
            // marker, always with flags 0 whatever flags were passed in.
            if (first != null) {
                writeInt(1)
                first.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (consolidation != null) {
                writeInt(1)
                consolidation.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (second != null) {
                writeInt(1)
                second.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (third != null) {
                writeInt(1)
                third.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (fourth != null) {
                writeInt(1)
                fourth.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (fifth != null) {
                writeInt(1)
                fifth.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (sixth != null) {
                writeInt(1)
                sixth.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (seventh != null) {
                writeInt(1)
                seventh.writeToParcel(parcel, 0)
            } else writeInt(0)
            if (eighth != null) {
                writeInt(1)
                eighth.writeToParcel(parcel, 0)
            } else writeInt(0)
            // html is written last, so it must also be the last value read.
            writeString(html)
        }
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, the field Android looks up to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<Lottery> {
        override fun createFromParcel(parcel: Parcel): Lottery {
            // Arguments are read by position to match writeToParcel. _id and number use !!, so a
            // null string in either slot throws a NullPointerException. A marker of 0 yields null
            // without reading a value, and a marker of 1 reads the value that follows.
            return Lottery(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else First.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Consolidation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Second.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Third.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Fourth.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Fifth.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Sixth.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Seventh.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Eighth.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for parcelled arrays of
         * Lottery.
         */
        override fun newArray(size: Int): Array<Lottery?> {
            return arrayOfNulls(size)
        }
    }
}
