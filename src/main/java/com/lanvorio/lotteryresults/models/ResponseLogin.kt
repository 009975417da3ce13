/*
 * Login response with access and refresh tokens and an error string.
 */
package com.lanvorio.lotteryresults.models

data class ResponseLogin(
    val accessToken: String,
    val refreshToken: String,
    val error: String
)
