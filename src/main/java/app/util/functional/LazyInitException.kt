/*
 * A plain unchecked exception that carries only a message.
 */
package app.util.functional

class LazyInitException(message: String) : RuntimeException(message)
