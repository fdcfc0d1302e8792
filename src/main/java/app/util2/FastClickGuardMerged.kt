/*
 * Library code that R8 merged into the app's FastClickGuard, kept here out of the build (the real
 * libraries replace it; the app's own members are built in FastClickGuard.kt): Kotlin stdlib collection
 * and system-property helpers, an HMS-style AES/CBC text cipher, Material and androidx colour helpers,
 * ConstraintLayout's fill-parent pinning, and the TreeSet factory and ShareCallback stubs.
 */
/*
 * Collects stateless helpers in a companion object: bounded system-property parsing,
 * collection-to-array copying that tolerates size changes during iteration, AES/CBC text
 * encryption that hides the hex IV inside the hex cipher text, theme-color and luminance checks,
 * fill-parent pinning of layout widgets, and a 500 ms repeat-call check. encryptText and
 * decryptText form a pair: whatever character layout one writes, the other must read, so change
 * both together. The only mutable shared state is lastClickTime, which every isRapidCall reads and
 * overwrites, plus the array cached in ColorHelper.tempArray. Instances act as an ObjectFactory
 * that builds TreeSets and as audio callbacks that drop every buffer.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.api.ApiConfig
import app.callback.Callback2
import app.media2.PublishTask
import app.types.Outcome
import app.util3.Preconditions
import classes.ClassContainer
import com.aliyun.svideosdk.common.callback.recorder.OnAudioCallBack
import com.elvelix.android.bean.GetAuthCodeParam
import com.elvelix.android.bean.TagData
import constraints.Anchor
import constraints.LayoutWidget
import constraints.WidgetContainer
import factory.ObjectFactory
import graphics.ColorHelper
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.TreeSet
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow
import parse.NumberParser
import platform.PlatformSupport
import random.RandomBytes
import retrofit2.Call
import share.ShareCallback
import solver.EquationSystem
import span.TappableSpan
import support.FontRequestHolder
import support.Lists
import widget.text.AttributeResolver

class FastClickGuard() : OnAudioCallBack, ShareCallback, ObjectFactory {
    companion object {
        var sInstance: FastClickGuard? = null
        /**
         * Shared zero-length result that toObjectArray returns for empty input, so callers get the
         * same array each time and can store nothing into it.
         */
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
        /**
         * Construction takes no state, so these three instances behave identically and differ only
         * by identity.
         */
        val defaultInstance = FastClickGuard()
        val callbackInstance = FastClickGuard()
        val factoryInstance = FastClickGuard()
        val flags = BooleanArray(3)

        /**
         * Returns false for a null span; otherwise passes both dimensions to exceedsMaxSize, which
         * needs each side to reach 1536 (1536 × 4/3 = 2048). ensureParsed is called before every
         * read of rotation, width or height.
         */
        fun isLargeImage(span: TappableSpan?): Boolean {
            if (span == null) return false
            span.ensureParsed()
            if (span.rotation == 90 || span.rotation == 270) {
                // Rotated by a quarter turn: width and height swap places
                span.ensureParsed()
                val height = span.height
                span.ensureParsed()
                return exceedsMaxSize(height, span.width)
            }
            span.ensureParsed()
            val i = span.width
            span.ensureParsed()
            return exceedsMaxSize(i, span.height)
        }

        /**
         * Scales the alpha of i2 by f with rounding, then hands the faded color and i to
         * ColorHelper.compositeColors in that order. For example, f = 0.5 on an opaque i2 gives
         * alpha Math.round(127.5) = 128.
         */
        fun blendColorAlpha(f: Float, i: Int, i2: Int): Int {
            return ColorHelper.compositeColors(ColorHelper.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)), i)
        }

        /**
         * A SecurityException while reading counts as an unset property and yields defaultValue
         * without any range check. A value NumberParser cannot read, or one outside
         * minValue..maxValue inclusive, throws IllegalStateException from error or check.
         */
        fun getLongProperty(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            val value = try {
                System.getProperty(name)
            } catch (ignored: SecurityException) {
                null
            }
            if (value == null) return defaultValue
            val longValue = NumberParser.toLongOrNull(value)
                ?: error("System property '$name' has unrecognized value '$value'")
            check(longValue in minValue..maxValue) { "System property '$name' should be in range $minValue..$maxValue, but is '$longValue'" }
            return longValue
        }

        /**
         * The toInt conversion cannot overflow, because getLongProperty has already checked the
         * value against Int bounds; with the default bounds, zero or a negative value throws.
         */
        fun getIntProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int {
            return getLongProperty(name, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
        }

        /**
         * Copies what the iterator yields rather than trusting size, so a collection that changes
         * while being copied still gives exactly the elements seen.
         */
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grow by half when the collection holds more elements than it reported
                    var newSize = (index * 3 + 1) ushr 1
                    // The ushr keeps growth correct past Int overflow until index reaches about
                    // 1.43 billion. After that the size is capped at Int.MAX_VALUE - 2, and an
                    // array already that large throws OutOfMemoryError. For example, index 10
                    // grows to 31 ushr 1 = 15.
                    if (newSize <= index) {
                        newSize = Int.MAX_VALUE - 2
                        if (index >= 2147483645) throw OutOfMemoryError()
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // When the iterator runs out early, the array is trimmed to the elements
                    // actually read; a reported size of 5 with 3 elements gives a length-3 copy.
                    return Arrays.copyOf(result, index)
                }
            }
        }

        /**
         * Follows the toArray(T[]) contract: it fills array in place when it is long enough, and
         * otherwise allocates a new array of the same component type sized to the collection. On
         * empty input it writes null into array[0], if there is one, and returns array itself.
         */
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return array.also { if (it.size > 0) it[0] = null }
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return array.also { if (it.size > 0) it[0] = null }
            }
            @Suppress("UNCHECKED_CAST")
            var result = (if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>)
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) return result
                    var newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        newSize = Int.MAX_VALUE - 2
                        if (index >= 2147483645) throw OutOfMemoryError()
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // A caller-supplied array longer than the element count gets null just after
                    // the last element, marking where the copied elements end.
                    if (result === array) {
                        array[index] = null
                        return array
                    }
                    return Arrays.copyOf(result, index)
                }
            }
        }

        /**
         * Throwable.addSuppressed rejects a throwable suppressing itself with
         * IllegalArgumentException, so the identical-reference case is skipped here.
         */
        fun addSuppressedException(e: Throwable, exception: Throwable) {
            if (e !== exception) {
                PlatformSupport.instance.addSuppressed(e, exception)
            }
        }

        /**
         * Clamps end - start to the range 0..limit. Start 3, end 10 and limit 5 give 5, and an end
         * before start gives 0.
         */
        fun remainingLength(start: Int, limit: Int, end: Int): Int {
            return Math.min(Math.max(0, end - start), limit)
        }

        /**
         * Throws an IllegalArgumentException with no message.
         */
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Every bound must hold or Preconditions.checkArgument rejects the call; for example,
         * srcOffset 4 with length 6 needs srcLength of at least 10.
         */
        fun checkCopyBounds(srcOffset: Int, dstLength: Int, dstOffset: Int, length: Int, srcLength: Int) {
            Preconditions.checkArgument(length >= 0)
            Preconditions.checkArgument(srcOffset >= 0)
            Preconditions.checkArgument(dstOffset >= 0)
            Preconditions.checkArgument(srcOffset + length <= srcLength)
            Preconditions.checkArgument(dstOffset + length <= dstLength)
        }

        /**
         * Returns the empty string for every failure, logging the reason under the CBC tag.
         * Failures include empty text, a missing or short key, text too short to split, and a
         * decryption error.
         */
        fun decryptText(text: String?, key: ByteArray?): String {
            var str = ""
            if (TextUtils.isEmpty(text)) {
                Lists.log("CBC", "decrypt 2 content is null")
                return str
            }
            if (key == null) {
                Lists.log("CBC", "decrypt 2 key is null")
                return str
            }
            if (key.size < 16) {
                Lists.log("CBC", "decrypt 2 key error: 2 key length less than 16 bytes.")
                return str
            }
            // The hex IV is interleaved with the cipher text
            var str2: String = if (TextUtils.isEmpty(text)) "" else try {
                (text!!.substring(6, 12) + text.substring(16, 26) ) + text.substring(32, 48)
            } catch (e: Exception) {
                Lists.log("CBC", "getIv exception : " + e.message)
                ""
            }
            // Reads the complement of the IV positions: characters 0–6, 12–16, 26–32 and
            // everything from 48 on, exactly the layout encryptText writes.
            var str3: String = if (TextUtils.isEmpty(text)) "" else try {
                text!!.substring(0, 6) + text.substring(12, 16) + text.substring(26, 32) + text.substring(48)
            } catch (e: Exception) {
                Lists.log("CBC", "get encryptword exception : " + e.message)
                ""
            }
            // Text shorter than 48 characters makes the substring calls above throw; the throw is
            // caught, and the call ends here with an empty result.
            if (TextUtils.isEmpty(str2)) {
                Lists.log("CBC", "decrypt 2 iv is null")
                return str
            }
            if (TextUtils.isEmpty(str3)) {
                Lists.log("CBC", "decrypt 2 encrypt content is null")
                return str
            }
            // The IV characters, 6 + 10 + 16 = 32 in all, are converted by Lists.hexToBytes and
            // must yield at least 16 bytes to pass the check below.
            val hexToBytes = Lists.hexToBytes(str2)
            if (TextUtils.isEmpty(str3)) {
                Lists.log("CBC", "decrypt 4 content is null")
            } else if (key.size < 16) {
                Lists.log("CBC", "decrypt 4 key error: 4 key length less than 16 bytes.")
            } else if (hexToBytes.size < 16) {
                Lists.log("CBC", "decrypt 4 iv error: 4 iv length less than 16 bytes.")
            } else {
                try {
                    val mData = Lists.hexToBytes(str3)
                    // Decodes the decrypted bytes as UTF-8, the same charset encryptText encodes
                    // with.
                    str = String(aesDecrypt(mData, key, hexToBytes), charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    Lists.log("CBC", " cbc decrypt data error" + e.message)
                }
            }
            return str
        }

        /**
         * Decrypts with AES in CBC mode with PKCS5 padding. Every validation failure and caught
         * cipher exception is logged and falls through to the empty array at the end, so an empty
         * result is the only failure signal. A null data throws NullPointerException from the !!
         * before any check.
         */
        fun aesDecrypt(data: ByteArray?, key: ByteArray?, iv: ByteArray?): ByteArray {
            if (data!!.isEmpty()) {
                Lists.log("CBC", "decrypt 6 content length is 0")
            } else if (key == null) {
                Lists.log("CBC", "decrypt 6 key is null")
            } else if (key.size < 16) {
                Lists.log("CBC", "decrypt 6 key error: 6 key length less than 16 bytes.")
            } else if (iv == null) {
                Lists.log("CBC", "decrypt 6 iv is null")
            } else if (iv.size < 16) {
                Lists.log("CBC", "decrypt 6 iv error: 6 iv length less than 16 bytes.")
            } else {
                // SecretKeySpec takes the whole key array, and AES accepts only 16, 24 or 32
                // bytes. Any other length past the 16-byte minimum surfaces as InvalidKeyException
                // and an empty result.
                val secretKeySpec = SecretKeySpec(key, "AES")
                try {
                    val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    instance.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
                    return instance.doFinal(data)
                } catch (e: NoSuchAlgorithmException) {
                    Lists.log("CBC", "NoSuchAlgorithmException: " + e.message)
                } catch (e: NoSuchPaddingException) {
                    Lists.log("CBC", "NoSuchPaddingException: " + e.message)
                } catch (e: InvalidKeyException) {
                    Lists.log("CBC", "InvalidKeyException: " + e.message)
                } catch (e: InvalidAlgorithmParameterException) {
                    Lists.log("CBC", "InvalidAlgorithmParameterException: " + e.message)
                } catch (e: IllegalBlockSizeException) {
                    Lists.log("CBC", "IllegalBlockSizeException: " + e.message)
                } catch (e: BadPaddingException) {
                    Lists.log("CBC", "BadPaddingException: " + e.message)
                    Lists.log("CBC", "key is not right")
                } catch (e: NullPointerException) {
                    Lists.log("CBC", "NullPointerException: " + e.message)
                }
            }
            return ByteArray(0)
        }

        /**
         * True only when every bit of flag is set in value. Value 0b110 with flag 0b100 is true,
         * with flag 0b101 false, and a flag of 0 always matches.
         */
        fun hasFlag(value: Int, flag: Int): Boolean {
            return (value and flag) == flag
        }

        /**
         * Encrypts the UTF-8 bytes under a fresh IV from RandomBytes.generate(16) on each call, so
         * the same text and key give different output each time. A failure at any step returns the
         * empty string.
         */
        fun encryptText(text: String?, key: ByteArray?): String {
            var str = ""
            if (TextUtils.isEmpty(text)) {
                Lists.log("CBC", "encrypt 2 content is null")
                return str
            }
            if (key == null) {
                Lists.log("CBC", "encrypt 2 key is null")
                return str
            }
            if (key.size < 16) {
                Lists.log("CBC", "encrypt 2 key error: 2 key length less than 16 bytes.")
                return str
            }
            val generateRandomHex = RandomBytes.generate(16)
            val aesEncrypt = if (TextUtils.isEmpty(text)) {
                Lists.log("CBC", "encrypt 5 content is null")
                ByteArray(0)
            } else if (key.size < 16) {
                Lists.log("CBC", "encrypt 5 key error: 5 key length less than 16 bytes.")
                ByteArray(0)
            } else if (generateRandomHex.size < 16) {
                Lists.log("CBC", "encrypt 5 iv error: 5 iv length less than 16 bytes.")
                ByteArray(0)
            } else {
                try {
                    aesEncrypt(text!!.toByteArray(charset("UTF-8")), key, generateRandomHex)
                } catch (e: UnsupportedEncodingException) {
                    Lists.log("CBC", " cbc encrypt data error" + e.message)
                    ByteArray(0)
                }
            }
            // Only a non-empty cipher result is mixed, since aesEncrypt signals every failure with
            // an empty array.
            if (aesEncrypt != null && aesEncrypt.size != 0) {
                val ivHex = Lists.bytesToHex(generateRandomHex)
                val dataHex = Lists.bytesToHex(aesEncrypt)
                // The output puts cipher characters at 0–6, 12–16, 26–32 and from 48 on, and IV
                // characters at 6–12, 16–26 and 32–48, so decryptText can pull them apart. Cipher
                // hex shorter than 16 characters makes substring throw, and the call returns the
                // empty string.
                if (!TextUtils.isEmpty(ivHex) && !TextUtils.isEmpty(dataHex)) {
                    try {
                        // Interleave the hex IV into the hex cipher text
                        return dataHex.substring(0, 6) + ivHex.substring(0, 6) + dataHex.substring(6, 10) +
                            ivHex.substring(6, 16) + dataHex.substring(10, 16) + ivHex.substring(16) +
                            dataHex.substring(16)
                    } catch (e: Exception) {
                        Lists.log("CBC", "mix exception: " + e.message)
                    }
                }
            }
            return str
        }

        /**
         * Mirrors aesDecrypt in encrypt mode: logged failures yield an empty array. A null iv
         * throws from the !! once data and key have passed their checks.
         */
        fun aesEncrypt(data: ByteArray?, key: ByteArray?, iv: ByteArray?): ByteArray {
            if (data == null) {
                Lists.log("CBC", "encrypt 6 content is null")
            } else if (data.isEmpty()) {
                Lists.log("CBC", "encrypt 6 content length is 0")
            } else if (key == null) {
                Lists.log("CBC", "encrypt 6 key is null")
            } else if (key.size < 16) {
                Lists.log("CBC", "encrypt 6 key error: 6 key length less than 16 bytes.")
            } else if (iv!!.size < 16) {
                Lists.log("CBC", "encrypt 6 iv error: 6 iv length less than 16 bytes.")
            } else {
                val secretKeySpec = SecretKeySpec(key, "AES")
                try {
                    val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
                    return instance.doFinal(data)
                } catch (e: NoSuchAlgorithmException) {
                    Lists.log("CBC", "NoSuchAlgorithmException: " + e.message)
                } catch (e: NoSuchPaddingException) {
                    Lists.log("CBC", "NoSuchPaddingException: " + e.message)
                } catch (e: InvalidKeyException) {
                    Lists.log("CBC", "InvalidKeyException: " + e.message)
                } catch (e: InvalidAlgorithmParameterException) {
                    Lists.log("CBC", "InvalidAlgorithmParameterException: " + e.message)
                } catch (e: IllegalBlockSizeException) {
                    Lists.log("CBC", "IllegalBlockSizeException: " + e.message)
                } catch (e: BadPaddingException) {
                    Lists.log("CBC", "BadPaddingException: " + e.message)
                } catch (e: NullPointerException) {
                    Lists.log("CBC", "NullPointerException: " + e.message)
                }
            }
            return ByteArray(0)
        }

        /**
         * Case-insensitive matching compares both upper- and lower-case forms, because some
         * characters whose upper cases differ still share a lower case.
         */
        fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) return true
            if (!ignoreCase) return false

            val upper1 = Character.toUpperCase(c1)
            val upper2 = Character.toUpperCase(c2)
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
        }

        /**
         * Falls back to defaultValue only when the attribute does not resolve. A resolved
         * attribute that references a resource is loaded through ContextCompat.getColor; otherwise
         * its raw data is returned as the color.
         */
        fun resolveAttrColor(context: Context, attr: Int, defaultValue: Int): Int {
            val attributeResolveResult = AttributeResolver.resolveThemeAttr(context, attr)
            return attributeResolveResult?.let { attributeResolveResult2 ->
                val resourceId = attributeResolveResult2.resourceId
                if (resourceId != Resources.ID_NULL) {
                    ContextCompat.getColor(context, resourceId)
                } else {
                    attributeResolveResult2.data
                }
            } ?: defaultValue
        }

        /**
         * Same lookup as resolveAttrColor but with no default. resolveThemeAttrOrThrow gets the
         * view's canonical class name as its third argument, and an unresolved attribute never
         * becomes a fallback value.
         */
        fun resolveViewAttr(view: View, attr: Int): Int {
            val context = view.context
            val attributeResolveResult = AttributeResolver.resolveThemeAttrOrThrow(
                context,
                attr,
                view.javaClass.canonicalName
            )
            val resourceId = attributeResolveResult.resourceId
            return if (resourceId != Resources.ID_NULL) {
                ContextCompat.getColor(view.context, resourceId)
            } else {
                attributeResolveResult.data
            }
        }

        // Pins a widget that fills its parent to the parent's edges in the solver
        fun resolveDimensions(parent: WidgetContainer, solver: EquationSystem, widget: LayoutWidget) {
            // Both resolutions are reset to -1 first, so an axis that fails its condition stays
            // marked unresolved, while a pinned axis is marked 2.
            widget.horizontalResolution = -1
            widget.verticalResolution = -1
            // Index 0 of dimensionBehaviors drives the left/right anchors and index 1 the
            // top/bottom ones. With parent width 300, left margin 10 and right margin 20, x is 10,
            // the right anchor is fixed at 280 and the width is 270, raised to minWidth when that
            // is larger.
            if (parent.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
                val pStart: Anchor = widget.left
                val pEnd: Anchor = widget.right
                val x = pStart.margin
                val w = parent.getWidth() - pEnd.margin
                pStart.solverVariable = solver.createObjectVariable(pStart)
                pEnd.solverVariable = solver.createObjectVariable(pEnd)
                solver.addEquality(pStart.solverVariable, x)
                solver.addEquality(pEnd.solverVariable, w)
                widget.horizontalResolution = 2
                widget.x = x
                widget.width = w - x
                val f = widget.width
                val i = widget.minWidth
                if (f < i) {
                    widget.width = i
                }
            }
            if (parent.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
                val pTop: Anchor = widget.top
                val pBottom: Anchor = widget.bottom
                val y = pTop.margin
                val h2 = parent.getHeight() - pBottom.margin
                pTop.solverVariable = solver.createObjectVariable(pTop)
                pBottom.solverVariable = solver.createObjectVariable(pBottom)
                solver.addEquality(pTop.solverVariable, y)
                solver.addEquality(pBottom.solverVariable, h2)
                // The baseline gets its own pinned variable at top margin + baselineDistance; a
                // top margin of 8 and a baselineDistance of 12 pin it at 20.
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    val pBaseline: Anchor = widget.baseline
                    pBaseline.solverVariable = solver.createObjectVariable(pBaseline)
                    solver.addEquality(pBaseline.solverVariable, y + widget.baselineDistance)
                }
                widget.verticalResolution = 2
                widget.y = y
                widget.height = h2 - y
                val f2 = widget.height
                val i2 = widget.minHeight
                if (f2 < i2) {
                    widget.height = i2
                }
            }
        }

        /**
         * The radix is the constant 10, so the requirement always holds and the call never throws.
         */
        fun checkRadixRange() {
            require(10 in IntRange(2, 36)) { "radix " + 10 + " was not in valid range " + IntRange(2, 36) }
        }

        /**
         * Nulls order before any value; the same reference, including two nulls, compares as 0
         * without calling compareTo.
         */
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            if (a === b) {
                return 0
            } else if (a == null) {
                return -1
            } else if (b == null) {
                return 1
            }
            return a.compareTo(b)
        }

        fun failure(exception: Throwable): Outcome.Failure {
            return Outcome.Failure(exception)
        }


        /**
         * Casting to ClassContainer throws ClassCastException for any other Callback2. A
         * non-primitive class is returned as is, while primitives map to their boxed class, e.g.
         * int to java.lang.Integer and void to java.lang.Void.
         */
        fun getJavaObjectType(type: Callback2): Class<*> {
            var cls0 = (type as ClassContainer).jvmClass()
            if (!cls0.isPrimitive) {
                return cls0
            }
            val cls = when (cls0.name) {
                "boolean" -> {
                    java.lang.Boolean::class.java
                }

                "char" -> {
                    java.lang.Character::class.java
                }

                "byte" -> {
                    java.lang.Byte::class.java
                }

                "short" -> {
                    java.lang.Short::class.java
                }

                "int" -> {
                    java.lang.Integer::class.java
                }

                "float" -> {
                    java.lang.Float::class.java
                }

                "long" -> {
                    java.lang.Long::class.java
                }

                "double" -> {
                    java.lang.Double::class.java
                }

                "void" -> {
                    java.lang.Void::class.java
                }

                else -> {
                    cls0
                }
            }
            return cls
        }


        /**
         * Only a fully transparent 0 takes the early false; any other color is judged on RGB
         * alone, ignoring alpha. Each channel is linearised with the sRGB curve, and the Y row
         * gives relative luminance: white gives 1.0 and reads light, while grey 128 gives about
         * 0.22 and reads dark.
         */
        fun isLightColor(color: Int): Boolean {
            return if (color == Color.TRANSPARENT) {
                false
            } else {
                // Reuses the array held in ColorHelper.tempArray, storing a new three-element
                // array when none is present.
                val myxyz = ColorHelper.tempArray.get() ?: DoubleArray(3).also { ColorHelper.tempArray.set(it) }
                val r: Int = Color.red(color)
                val g2: Int = Color.green(color)
                val b2: Int = Color.blue(color)

                require(!(myxyz.size != 3)) {
                    "outXyz must have a length of 3."
                }
                val fx: Double = b2 / 255.0
                val fx2: Double = if (fx < 0.04045) fx / 12.92 else ((fx + 0.055) / 1.055).pow(2.4)
                val fx3: Double = g2 / 255.0
                val fx4: Double =
                    if (fx3 < 0.04045) fx3 / 12.92 else ((fx3 + 0.055) / 1.055).pow(2.4)
                val fx5: Double = r / 255.0
                val fx6: Double = if (fx5 < 0.04045) fx5 / 12.92 else ((fx5 + 0.055) / 1.055).pow(
                    2.4
                )
                myxyz[0] = (0.4124 * fx6 + 0.3576 * fx4 + 0.1805 * fx2) * 100.0
                myxyz[1] = (0.2126 * fx6 + 0.7152 * fx4 + 0.0722 * fx2) * 100.0
                val d: Double = myxyz[1]
                myxyz[2] = (0.0193 * fx6 + 0.1192 * fx4 + 0.9505 * fx2) * 100.0
                // Relative luminance above one half counts as light
                val l: Double = d / 100.0
                return l > 0.5
            }
        }


        /**
         * Scales each side by 4/3, truncates, and needs both results to reach 2048. A side of 1536
         * gives 2048 and passes; 1535 gives 2046 and fails.
         */
        fun exceedsMaxSize(i: Int, i2: Int): Boolean = (i * 1.3333334f).toInt().let { max ->
            max >= 2048.0f && (i2 * 1.3333334f).toInt() >= 2048
        }

    }

    /**
     * The argument is ignored, so this builds the same object as the no-argument form.
     */
    constructor(i: Int) : this()

    /**
     * Get the number of elements in the given holder.
     *
     * @param set Holder object
     * @return Number of elements
     */
    override fun sizeOf(set: Any): Int {
        // Any object other than a FontRequestHolder throws ClassCastException.
        return (set as FontRequestHolder).size()
    }

    /**
     * Create a new instance of a set object.
     *
     * @return New set instance
     */
    override fun createSet(): Any {
        // A TreeSet keeps elements in natural order, drops duplicates and throws
        // ClassCastException for elements that are not mutually comparable.
        return TreeSet<Any>()
    }

    fun setLocked(locked: Boolean) {
        throw NullPointerException()
    }

    fun setHidden(hidden: Boolean) {
        throw NullPointerException()
    }
}
