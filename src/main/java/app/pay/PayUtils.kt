/*
 * Companion helpers build payment result strings, including a preset canceled result, and forward
 * page-adapter creation to PageAdapterFactory. Instances act as a Gson object constructor, a
 * device-id provider and an object factory. Device ids come from a provider object and method held
 * in IdProviderReflection. The companion's mutable JvmField values are static and shared by every
 * caller.
 */
package app.pay

import android.content.Context
import com.alipay.sdk.app.ResultStatus
import com.google.gson.internal.ObjectConstructor
import com.norbetro.srysbfq.module.base.MYBaseListFragment
import com.welsalia.base.arch.list.adapter.CommonAdapter
import factory.ObjectFactory
import identity.DeviceIdProvider
import java.util.ArrayDeque
import listext.PageAdapterFactory
import okhttp3.logging.HttpLoggingInterceptor
import reflection.IdProviderReflection

/**
 * getCanceledResult and formatResult build strings of the form
 * resultStatus={..};memo={..};result={..}, and construct() returns a new empty ArrayDeque on every
 * call.
 */
class PayUtils : ObjectConstructor<Any>, DeviceIdProvider, ObjectFactory {

    companion object {
        @JvmField
        var counter: Int = 0

        @JvmField
        var index: Int = -1

        @JvmField
        var loggingInterceptor: HttpLoggingInterceptor? = null

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var storedString: String? = null

        @JvmField
        val HEX_DIGITS = "0123456789abcdef".toCharArray()

        @JvmStatic
        fun getCanceledResult(): String {
            // The status is looked up from the CANCELED code so that memo comes from the same
            // entry, and result stays empty, giving a string ending in result={}.
            val resultMap = ResultStatus.fromStatus(ResultStatus.CANCELED.status)
            val resultStatus: Int = resultMap.status
            val memo: String? = resultMap.memo
            val result: String = ""
            return formatResult(resultStatus, memo, result)
        }

        @JvmStatic
        fun formatResult(resultStatus: Int, memo: String?, result: String?): String {
            val strBuilder = StringBuilder()
            strBuilder.append("resultStatus={").append(resultStatus)
            strBuilder.append("};memo={").append(memo)
            strBuilder.append("};result={").append(result)
            strBuilder.append("}")
            return strBuilder.toString()
        }

        @JvmStatic
        fun <T> createPageAdapter(
            listFragment: MYBaseListFragment<*, *, T>,
            itemLayoutId: Int
        ): CommonAdapter<T> {
            return PageAdapterFactory.createPageAdapter(listFragment, itemLayoutId)
        }
    }


    /**
     * Returns null when the provider class, instance or method is absent, or when the call throws.
     * A non-String return fails the cast inside the try and also yields null.
     */
    override fun getDeviceIdentifier(context: Context?): String? {
        if (IdProviderReflection.providerClass == null || IdProviderReflection.instance == null) return null
        val instance = IdProviderReflection.instance ?: return null
        val method = IdProviderReflection.idMethod ?: return null
        return try {
            method.invoke(instance, context) as String?
        } catch (e: Exception) {
            null
        }

    }

    override fun construct(): Any {
        return ArrayDeque<Any>()
    }
}
