/*
 * An empty generic interface; it declares no methods for implementers.
 */
package callback;

public interface Tagged<T>
{
}
