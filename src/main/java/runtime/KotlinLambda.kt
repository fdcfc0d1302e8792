/*
 * Base for serializable function objects whose toString gives their first generic interface, minus
 * the 21-character kotlin.jvm.functions. prefix.
 */
package runtime

import java.io.Serializable

public abstract class KotlinLambda<R> : Serializable {

    final override fun toString(): String {
        var name: String = javaClass.genericInterfaces[0].toString()
        if (name.startsWith("kotlin.jvm.functions.")) {
            name = name.substring(21)
        }
        return name
    }
}
