/*
 * An unchecked RuntimeException that carries only a message.
 */
package app.types

class LazyInitException(message:String):RuntimeException(message)
