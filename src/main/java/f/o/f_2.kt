package f.o

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.navigation.NavArgs
import java.lang.reflect.Method
import kotlin.reflect.KClass

object f_2 {
    /**
     * ArrayMap is not synchronized, so concurrent writers must lock externally.
     */
    @JvmField
    val b = ArrayMap<KClass<out NavArgs>, Method>()

    @JvmField
    val a = arrayOf(Bundle::class.java)
}
