/*
 * Holds one process-wide Koin instance; start stores it once and throws
 * KoinAppAlreadyStartedException on any later call.
 */
package app.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinGlobal {

    var koin: Koin? = null

    fun start(koinApplication: KoinApplication) {
        if (koin != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        } else {
            koin = koinApplication.koin
        }
    }
}
