/*
 * The three states a Resource can report.
 */
package app.network.auth

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
