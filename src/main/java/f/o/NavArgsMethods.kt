package f.o

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.navigation.NavArgs
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * The fromBundle method of each NavArgs class, once found, and the parameter types it takes.
 */
object NavArgsMethods {
    /**
     * ArrayMap is not synchronized, so concurrent writers must lock externally.
     */
    @JvmField
    val methodMap = ArrayMap<KClass<out NavArgs>, Method>()

    @JvmField
    val methodSignature = arrayOf(Bundle::class.java)
}
