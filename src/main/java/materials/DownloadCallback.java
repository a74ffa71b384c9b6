package materials;

/**
 * 异步下载完成回调接口
 *
 */
public interface DownloadCallback {
    /**
     * 下载完成成功的回调方法，回调保存地址
     *
     * @param saveAddress 保存路径
     */
    void onSuccess(String saveAddress);

    /**
     * 下载失败的回调方法
     *
     * @param state int 错误码
     */
    void onFailure(int state);

    /**
     * 下载失败的回调方法
     *
     * @param exception 异常信息
     */
    void onException(Exception exception);
}
