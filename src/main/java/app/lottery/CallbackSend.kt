package app.lottery

import app.callback.ThreeArgCallback

/**
 * Calls the callback with one value, the two optional arguments left null.
 */
fun ThreeArgCallback.send(value: Any?) = TransportRuntimeLog.sendWithDefaults(this, value, null, null, 0, null)
