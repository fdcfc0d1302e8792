/*
 * Gathers shared array helpers, constants and logging functions. The class implements Releaser by
 * recycling a Bitmap and InstanceFactory by returning a new TreeMap. Its companion exposes static
 * members: shared empty arrays and markers, attribute-id arrays, unchecked binary searches,
 * case-insensitive char comparison, KClass boxing, bounded reads of system properties, and two
 * collection-to-array copies. Both copies treat the collection's reported size only as a hint and
 * grow or trim while iterating. The top-level functions write through android.util.Log with a tag
 * made of "unknown:" plus a class simple name or a given tag.
 */
package app.util

import android.graphics.Bitmap
import android.util.Log
import app.factory.InstanceFactory
import app.logging.AppSettings
import app.marker.NamedMarker
import app.pool.Releaser
import app.source.TagSource
import com.facebook.soloader.i_2
import com.elvelix.android.R
import java.util.TreeMap
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * None of the constructors uses its argument, so every instance behaves the same.
 */
class ArrayUtils : i_2, Releaser, InstanceFactory {

    constructor()

    constructor(variant: Int)

    constructor(runtime: Runtime)

    /**
     * The value must be a non-null Bitmap; any other value makes the cast throw.
     */
    override fun release(value: Any?) {
        (value as Bitmap).recycle()
    }

    override fun create(): Any {
        // Each call returns a new, empty TreeMap, so nothing is shared between callers.
        return TreeMap<Any?, Any?>()
    }

    companion object {
        /**
         * Both start as null, and nothing in this class assigns them.
         */
        @JvmField
        var instance: ArrayUtils? = null

        @JvmField
        var defaultInstance: ArrayUtils? = null

        const val ZERO = 0

        /**
         * A zero-length array cannot hold elements, so this one instance can be shared; toArray
         * returns it for empty input.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_ELEMENTS = arrayOfNulls<Any>(0)

        @JvmField
        val REMOVED_TASK = NamedMarker("REMOVED_TASK", 1)

        @JvmField
        val CLOSED_EMPTY = NamedMarker("CLOSED_EMPTY", 1)

        /**
         * The position of each attribute id fixes its index in the array, so reordering shifts
         * those indices for any reader.
         */
        @JvmField
        val KEYLINE_ATTRS = intArrayOf(
            R.attr.keylines,
            R.attr.statusBarBackground
        )

        @JvmField
        val LAYOUT_BEHAVIOR_ATTRS = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        // This is Arrays.binarySearch(), but doesn't do any argument validation.
        @Suppress("MemberVisibilityCanBePrivate", "NOTHING_TO_INLINE")
        @JvmStatic
        inline fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
            // The first size elements must be sorted ascending; no bounds or order checks are
            // made. With duplicates, any matching index may come back.
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                // ushr(1) halves the sum as unsigned, so a lo + hi that overflows Int still gives
                // the right midpoint.
                val mid = (lo + hi).ushr(1)
                val midVal = array[mid]

                if (midVal < value) {
                    lo = mid + 1
                } else if (midVal > value) {
                    hi = mid - 1
                } else {
                    return mid  // value found
                }
            }
            // A miss returns -(insertion point) - 1. For example, searching 4 in [1,3,5] ends with
            // lo = 2 and returns -3.
            return lo.inv()  // value not present
        }

        @Suppress("MemberVisibilityCanBePrivate", "NOTHING_TO_INLINE")
        @JvmStatic
        inline fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            // Same algorithm as binarySearchInts over longs, but the parameter order is array,
            // size, value.
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                val mid = (lo + hi).ushr(1)
                val midVal = array[mid]

                if (midVal < value) {
                    lo = mid + 1
                } else if (midVal > value) {
                    hi = mid - 1
                } else {
                    return mid  // value found
                }
            }
            return lo.inv()  // value not present
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Identical chars match whatever ignoreCase says; different chars match only when
            // ignoreCase is true.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Uppercase comparison alone misses some pairs, so the lowercase of each uppercase
            // form is compared too.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        /** Returns the Java class of this KClass, boxed when it is a primitive type. */
        @JvmStatic
        fun KClass<*>.toJavaClass(): Class<*> {
            // Assumes the KClass implements ClassBasedDeclarationContainer; any other
            // implementation makes the cast throw ClassCastException.
            val javaClass = (this as ClassBasedDeclarationContainer).jClass
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            // Primitives are matched by their Java name and mapped to wrapper classes, e.g. int
            // becomes java.lang.Integer; non-primitive classes return unchanged above.
            return when (javaClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> javaClass
            }
        }

        /**
         * Returns system property value or default if failed to access system property.
         */
        @JvmStatic
        fun getSystemPropertyInt(
            name: String, defaultValue: Int,
            minValue: Int = 1,
            maxValue: Int = Int.MAX_VALUE,
        ): Int = getSystemPropertyLong(name, defaultValue.toLong(), minValue.toLong(),
            maxValue.toLong()
        ).toInt()

        /**
         * Returns system property value or default if failed to access system property.
         */
        @JvmStatic
        fun getSystemPropertyLong(
            name: String, defaultValue: Long,
            minValue: Long, maxValue: Long,
        ): Long {
            // A SecurityException leaves propertyValue null, so a blocked read is treated the same
            // as an absent property.
            var propertyValue: String? = null
            try {
                propertyValue = System.getProperty(name)
            } catch (ignored: SecurityException) {
            }
            // Absent properties return defaultValue without the range check, while text that does
            // not parse as a long throws IllegalStateException.
            val value = if (propertyValue != null) {
                propertyValue.toLongOrNull() ?: throw IllegalStateException("System property '$name' has unrecognized value '$propertyValue'"

                )
            } else {
                return defaultValue
            }
            // Bounds are inclusive; with the Int overload's default minValue 1, a property of "0"
            // throws. Because the range comes from Int bounds there, the Int overload's toInt
            // never truncates.
            if (value !in minValue .. maxValue) {
                throw IllegalStateException("System property '$name' should be in range $minValue..$maxValue, but is '$value'"

                )
            }
            return value
        }

        /**
         * Copies the collection into a new array; the array grows by half whenever the
         * collection yields more elements than its reported size.
         */
        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            // The size is only an initial capacity; the loop below follows what the iterator
            // actually yields.
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var index = 0
                    while (true) {
                        // nextIndex counts the elements stored so far, so it is also the length of
                        // the final result.
                        val nextIndex = index + 1
                        result[index] = iterator.next()
                        if (nextIndex >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grows by about half, e.g. 4 becomes (13 >>> 1) = 6. If the
                            // multiplication overflows, newSize is no larger than nextIndex;
                            // capacity is then capped at 2147483645, and OutOfMemoryError is
                            // thrown once that cap is already full.
                            var newSize = (nextIndex * 3 + 1).ushr(1)
                            if (newSize <= nextIndex) {
                                if (nextIndex >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // The iterator ended before the array filled, so the result is trimmed
                            // to the elements actually read.
                            return result.copyOf(nextIndex)
                        }
                        index = nextIndex
                    }
                }
            }
            // Returned when the reported size is 0 or the iterator is empty from the start.
            return EMPTY_ARRAY
        }

        /**
         * Copies the collection into the given array when it fits, else into a new array of
         * the same component type; a null marks the end when the given array is larger.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            // An empty collection writes null into slot 0 of a non-empty array and returns that
            // same array.
            val size = collection.size
            var index = 0
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    // The caller's array is reused when the reported size fits. Otherwise a new
                    // array of the same component type is built by reflection, so typed arrays
                    // keep their element type.
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val nextIndex = index + 1
                        result[index] = iterator.next()
                        // After growth, result is a copyOf the earlier array, so a caller's array
                        // that overflows is no longer the one returned.
                        if (nextIndex >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (nextIndex * 3 + 1).ushr(1)
                            if (newSize <= nextIndex) {
                                if (nextIndex >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // When the caller's array has spare room, a null is written just after
                            // the last element to mark the end; a newly made array is trimmed
                            // instead.
                            if (result === array) {
                                array[nextIndex] = null
                                return array
                            }
                            return result.copyOf(nextIndex)
                        }
                        index = nextIndex
                    }
                }
                // Reached when size was non-zero but the iterator yielded nothing, which is
                // handled like an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }
    }
}

/**
 * Priority 6 is Log.ERROR; the tag joins "unknown" and the caller's simple name.
 */
fun logAssert(callerClass: Class<*>, message: String) {
    Log.println(6, "unknown" + ':' + callerClass.simpleName, message)
}

fun logAssertFormatted(callerClass: Class<*>,
                       format: String, vararg args: Any?,
) {
    val tag = "unknown" + ':' + callerClass.simpleName
    // A null locale formats the text without locale-specific rules.
    val text = format.format(locale = null, *args)
    Log.println(6, tag, text)
}

fun logAssertTagged(tag: String,
                    format: String, vararg args: Any?,
) {
    val text = format.format(locale = null, *args)
    Log.println(6, "unknown" + ':' + tag, text)
}

fun logVerboseFormatted(format: String, arg1: Int?, arg2: Any?, arg3: Any?) {
    // isLoggable returns true only for 5 and above, so a level of 2 skips this block.
    if (isLoggable(2)) {
        format.format(locale = null, arg1, arg2, arg3)
    }
}

/**
 * Priority 5 is Log.WARN; the tag is built the same way as in logAssert.
 */
fun logWarn(callerClass: Class<*>, message: String) {
    Log.println(5, "unknown" + ':' + callerClass.simpleName, message)
}

fun logWarnFormatted(callerClass: Class<*>,
                     format: String, vararg args: Any?,
) {
    val tag = "unknown" + ':' + callerClass.simpleName
    val text = format.format(locale = null, *args)
    Log.println(5, tag, text)
}

fun logExceptionFormatted(exception: Exception,
                          format: String, vararg args: Any?,
) {
    // Returns before formatting when WARN is not loggable, which skips the cost of format.
    if (!isLoggable(Log.WARN)) return

    val message = format.format(locale = null, *args)
    // The tag is TagSource's simple name whatever the caller, and the exception is passed to
    // AppSettings.log alongside the message.
    AppSettings.log(Log.WARN, TagSource::class.java.simpleName, message, exception)
}

fun logWarnTagged(tag: String,
                  format: String, vararg args: Any?,
) {
    val text = format.format(locale = null, *args)
    Log.println(5, "unknown" + ':' + tag, text)
}

fun isLoggable(level: Int): Boolean {
    // Compares against the fixed threshold 5 (Log.WARN): Log.ERROR (6) passes, Log.VERBOSE (2)
    // does not.
    return 5 <= level
}
