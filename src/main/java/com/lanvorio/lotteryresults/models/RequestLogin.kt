/*
 * Request body carrying email, password and a uuid for login.
 */
package com.lanvorio.lotteryresults.models

data class RequestLogin(
    val email: String?,
    val password: String?,
    val uuid: String?
)
