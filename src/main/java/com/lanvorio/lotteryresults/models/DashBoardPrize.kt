package com.lanvorio.lotteryresults.models

/**
 * Both number fields default to null, but prize must be passed explicitly.
 */
data class DashBoardPrize(
    val title: String,
    val prizeNumbers: List<String>? = null,
    val prizeNumber : String? = null,
    val prize: String?
)
