/*
 * No method takes arguments, so each kind of end is told only by which method is called.
 */
package processor;

/**
 * Hears the stages of one request: its start, how it ended, and its finish.
 */
public interface TraceHandle {
    void begin();

    void exception();

    void abort();

    void timeout();

    void sslError();

    void ioError();

    void throwable();

    void finish();
}
