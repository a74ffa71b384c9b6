/*
 * Runnable that runs one FFmpeg command line with the given arguments and maps its return code to
 * a success, cancel or fail call on an optional callback; with a null callback the result is
 * discarded.
 */
package audio.convert;

import com.huawei.hms.audioeditor.sdk.ffmepg.FFmpegCmd;
import listener.ConvertCallback;

public final class FFmpegConvertTask implements Runnable {
    public final String[] args;

    public final ConvertCallback callback;

    public FFmpegConvertTask(String[] args, ConvertCallback callback) {
        this.args = args;
        this.callback = callback;
    }


    @Override
    public void run() {
        int ret = FFmpegCmd.run(args.length, args);
        if (callback != null) {
            // The success branch relies on args being non-empty, since it reads the last element
            // as the output path.
            if (ret == 0) {
                // the last argument is the output file
                String outPath = args[args.length - 1];
                callback.onSuccess(outPath);
            } else if (ret == 3) {
                // 3 means the conversion was cancelled
                callback.onCancel();
            } else {
                callback.onFail();
            }
        }
    }
}
