package materials;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

/**
 * 素材回调接口
 *
 */
public interface MaterialsCallback<T> {
    /**
     * 异步请求数据回调
     *
     * @param response 请求回调返回的数据实体
     */
    void onDataLoaded(T response);

    /**
     * 本次请求结束后回调
     *
     * @param response 请求回调返回的数据实体
     */
    void onFinish(T response);

    /**
     * 请求失败回调
     *
     * @param exception 回调的错误异常
     */
    void onError(MaterialsException exception);
}
