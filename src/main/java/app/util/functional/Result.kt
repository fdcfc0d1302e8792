/*
 * A serializable type whose nested Failure wraps a thrown exception. exceptionOrNull accepts any
 * value and returns the wrapped exception only when that value is a Failure; otherwise it returns
 * null.
 */
package app.util.functional

import java.io.Serializable

class Result<T> : Serializable {

    companion object {
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? {
            return if (result is Result.Failure) result.exception else null
        }
    }

    class Failure(
        val exception: Throwable
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            // Two failures are equal only when their exceptions are equal, and the hash comes from
            // the same exception.
            return other is Failure && exception == other.exception
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Failure($exception)"
        }

    }

}
