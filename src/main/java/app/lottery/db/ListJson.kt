package app.lottery.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun toJson(list: List<String>): String = Gson().toJson(list)

/**
 * A group stored with only its prize has no number list: null gives an empty list.
 */
fun fromJson(value: String?): List<String> {
    if (value == null) return ArrayList()
    // The anonymous TypeToken subclass keeps the element type, which Gson needs to build an
    // ArrayList of String.
    val listType = object : TypeToken<ArrayList<String>>() {
    }.type
    return Gson().fromJson(value, listType)
}
