/*
 * Declares a factory that builds a ConnectChain for each request, plus a Config exposing a call, a
 * delay and a retry count.
 */
package app.connect;

/**
 * 根据请求创建链的工厂接口，并定义了相应的配置接口。
 */
public interface ChainFactory {

    interface Config {
        ConnectCall call();
        int getDelay();
        int getRetryCount();
    }

    ConnectChain create(ConnectRequest request);
}
