/*
 * Response wrapper holding the list of Lottery results returned.
 */
package com.lanvorio.lotteryresults.models

data class ResponseResult(
    val lotteries: List<Lottery>
)
