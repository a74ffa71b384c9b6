/*
 * Wraps each request so that its connect task is marked as started and ended and the metrics
 * reporter records its outcome. The interceptor reads the request options and the connect task
 * from the client's context, then passes control on through chain.proceed.
 */
package app.connect;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

/*
    埋点 拦截器 用于记录和上报网络请求的指标数据，
    并根据配置决定是否跳过请求开始与结果的标记。
 */
public final class MetricsInterceptor extends Interceptor {

    /**
     * 处理网络拦截器链中的请求，实现性能指标收集与特殊请求的处理逻辑。
     *
     * <p>该方法先取出内部封装的请求对象 {@link InterceptorChains.ChainRequest} 与连接任务
     * {@link ConnectTask}，并标记连接任务开始。若请求配置了
     * {@code core_inner_connect_empty_body}，则直接执行后续拦截器链；否则在执行前后
     * 通过 {@link MetricsReporter} 标记请求开始以及成功或失败，出现异常时先上报再抛出。
     * 正常完成后都会上报本次请求并标记连接任务结束。
     *
     * @param chain 当前请求对应的拦截器链，用于触发后续处理及获取请求和响应对象
     * @return {@link Response} 实例，表示被拦截器链处理后从服务器返回的最终响应
     * @throws IOException 当网络或I/O操作发生异常时抛出
     */
    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        InterceptorChains.ChainRequest c2Request = (InterceptorChains.ChainRequest) chain.request();
        ClientContext cameraClient = (ClientContext) ((InterceptorChains.RealChain) chain).client;
        ConnectTask connectTask = cameraClient.connectTask;
        connectTask.markStart();

        Response<ResponseBody> response;
        // Flagged requests skip the start and end marks but are still reported, and their connect
        // task is still marked as ended.
        if (c2Request.getOptions().getBoolean("core_inner_connect_empty_body")) {
            response = chain.proceed(chain.request());
        } else {
            MetricsReporter.getInstance().onRequestStart();
            try {
                response = chain.proceed(chain.request());
            } catch (Throwable e) {
                MetricsReporter.getInstance().onRequestEnd(false);
                MetricsReporter.getInstance().report(chain);
                throw e;
            }
            MetricsReporter.getInstance().onRequestEnd(true);
        }
        // On success the request is reported once, after the start and end marks.
        MetricsReporter.getInstance().report(chain);
        connectTask.markEnd();
        return response;
    }
}
