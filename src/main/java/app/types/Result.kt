/*
 * Inline wrapper that holds either a success value or a Failure with its exception.
 * exceptionOrNull unwraps the Failure case and returns null for anything else.
 */
package app.types

import java.io.Serializable

public inline class Result<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Two Failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    public inline fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }
}
