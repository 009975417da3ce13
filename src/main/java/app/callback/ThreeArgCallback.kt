/*
 * Callable taking one required and two optional untyped nullable arguments.
 */
package app.callback

interface ThreeArgCallback {
    operator fun invoke(one: Any?, two: Any? = null, three: Any? = null)
}
