/*
 * Bundles a Guava Function that turns each CuesWithTiming input into a subtitle through
 * CuesWithTimingSubtitle.a with stateless static helpers, each doing one lookup, append, log or
 * length step, and none sharing state with another.
 */
package androidx.media3.container

import androidx.media3.common.util.Log
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.CuesWithTimingSubtitle

import com.anythink.core.common.b.p_2
import com.anythink.expressad.foundation.h.w_2
import com.google.common.base.Function

import java.util.HashMap

import kotlin.jvm.internal.Intrinsics

import model.ModelTask
import text.CharSource

class a_2 : Function<Any?, Any?> {

    override fun apply(o: Any?): Any? {
        // A null input or any input that is not a CuesWithTiming makes this cast throw before the
        // conversion runs.
        return CuesWithTimingSubtitle.a(o as CuesWithTiming)
    }

    companion object {
        @JvmStatic
        fun b(value: Float): Int {
            // The value is passed together with p_2.a().f() to w_2.b, and that integer is returned
            // unchanged.
            return w_2.b(p_2.a().f(), value)
        }

        @JvmStatic
        fun c(text: CharSequence?, textName: String, function: Function1<*, *>?, functionName: String): Int {
            // Both checks run before the length is read, so a null text or null function throws
            // with the given parameter name; function is only checked, never called.
            Intrinsics.checkNotNullParameter(text, textName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return text!!.length
        }

        @JvmStatic
        fun d(task: ModelTask, builder: StringBuilder, key: String, map: HashMap<String, Any?>): Any? {
            // The prefix and key are appended after whatever the builder already holds, so for
            // prefix "a." and key "b" on an empty builder the lookup key is "a.b"; a missing key
            // returns null.
            builder.append(task.keyPrefix())
            builder.append(key)
            return map.get(builder.toString())
        }

        @JvmStatic
        fun e(builder: StringBuilder, first: String, second: String, buffer: StringBuffer, next: String): StringBuilder {
            // The caller's builder keeps first and second, its whole content is copied into
            // buffer, and a fresh builder starting with next is returned.
            builder.append(first)
            builder.append(second)
            buffer.append(builder.toString())
            return StringBuilder(next)
        }

        @JvmStatic
        fun f(message: String, value: Int, tag: String) {
            // Message and value are joined with no separator, so "count=" and 3 log "count=3".
            Log.w(tag, StringBuilder(message).append(value).toString())
        }

        @JvmStatic
        fun a(base: Int, offset: Int, index: Int, source: CharSource): Char {
            // The position is the plain sum of the three ints, so 10, 2 and 3 read index 15.
            return source.charAt(base + offset + index)
        }
    }
}
