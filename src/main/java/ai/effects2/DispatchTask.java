/*
 * Runs one of two jobs, chosen by taskType, on whatever thread executes it. Type 0 scales a bitmap
 * to 480x480 and feeds its ARGB pixels to the engine in an EngineHolder. It then passes the first
 * result's byte data, or an error, to a ResultCallback. Every other type passes a Throwable to a
 * callback object. What first, second and third hold depends on taskType, and the casts in run
 * throw ClassCastException when they do not match.
 */
package ai.effects2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.ResultCallback;
import input.BitmapInput;
import segmentation.ImageSegResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class DispatchTask implements Runnable {
   public final int taskType;
   public final Object first;
   public final Object second;
   public final Object third;

   @Override
   public final void run() {
      int n = this.taskType;
      Object object = this.third;
      Object object2 = this.second;
      Object object3 = this.first;
      switch (n) {
         case 0: {
            EngineHolder engineHolder = (EngineHolder) object3;
            Bitmap bitmap = (Bitmap) object2;
            ResultCallback resultCallback = (ResultCallback) object;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Both factors stretch the source to exactly 480x480 regardless of aspect ratio. For
            // example, 1920x1080 gives 0.25 and about 0.444.
            matrix.postScale(480.0f / width, 480.0f / height);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                  .copy(Bitmap.Config.ARGB_8888, true);
            BitmapInput.Region region = new BitmapInput.Region(480, 480, 0, 0);
            // At ARGB_8888 the scaled bitmap takes 480*480*4 = 921600 bytes. That matches the
            // 480x480 region declared above.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(scaledBitmap.getByteCount());
            scaledBitmap.copyPixelsToBuffer(byteBuffer);
            BitmapInput bitmapInput = new BitmapInput(byteBuffer, region);
            System.currentTimeMillis();
            // engineHolder.engine must already be set, as EngineInitCallback does when the
            // analyzer is ready.
            SparseArray results = engineHolder.engine.analyseFrame(bitmapInput, new ArrayList<>());
            System.currentTimeMillis();
            if (results.size() > 0) {
               byte[] data = ((ImageSegResult) results.get(0)).data;
               // Non-empty data is the only success case. An empty array reaches neither onSuccess
               // nor onError.
               if (resultCallback != null && data.length > 0) {
                  resultCallback.onSuccess(data);
               }
            } else {
               LogSanitizer.logInfo("detect is failed");
               if (resultCallback != null) {
                  resultCallback.onError(20101, "detect is failed");
               }
            }
            return;
         }
         // Any taskType other than 0 lands here, with second cast to the callback and third to the
         // Throwable.
         default: {
            retrofit2.d_2 callback = (retrofit2.d_2) object2;
            Throwable throwable = (Throwable) object;
            callback.a(throwable);
            return;
         }
      }
   }

   public DispatchTask(int n, Object object, Object object2, Object object3) {
      this.taskType = n;
      this.first = object;
      this.second = object2;
      this.third = object3;
   }
}
