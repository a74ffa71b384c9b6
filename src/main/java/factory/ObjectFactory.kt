/*
 * A one-method factory; construct returns Any, so callers cast the result themselves.
 */
package factory

/**
 * Makes a new object each time it is asked.
 */
interface ObjectFactory {
    fun construct(): Any
}
