/*
 * Request body holding a refresh token, kept as a mutable var.
 */
package com.lanvorio.lotteryresults.models

data class RequestRefreshToken(
    var refreshToken: String?
)
