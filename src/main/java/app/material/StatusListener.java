package app.material;

import java.io.File;

/**
 * 获取下载素材的可能状态的接口
 *
 */
public interface StatusListener {

    /**
     * 访问请求时获取的结果
     *
     * @param msg The result of request.
     */
    void onStatus(String msg);

    /**
     * 获取文件下载进度
     *
     * @param progress Progress of downloading file.
     */
    void onProgress(int progress);

    /**
     * 获取下载文件的路径
     *
     * @param file Path of the downloaded file.
     */
    void onComplete(File file);

    /**
     * 文件下载失败
     *
     * @param e Exception return.
     */
    void onFailure(Exception e);
}
