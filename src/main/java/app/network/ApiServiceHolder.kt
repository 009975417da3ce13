/*
 * Wraps one ApiService instance so it can be handed on as a value.
 */
package app.network

class ApiServiceHolder(val apiService: ApiService)
