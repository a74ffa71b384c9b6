/*
 * Decodes an animated image file into full-size frame bitmaps, each with a duration. start opens a
 * Demuxer and reads the header size and the frame parameters. getFrames then pulls chunks in order
 * and undoes the previous frame as its disposal mode says. It composes each partial tile onto a
 * working canvas, copies the canvas into a BitmapTexture, adds that to frames and tells the
 * listener. stop sets a flag that ends the loop and blocks further adds and callbacks, and release
 * clears the list under the same lock that guards adding.
 */
package render2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.huawei.hms.videoeditor.sdk.p.Fa;

import app.util6.LogUtils;
import app.util6.MediaUtils;
import time.EditorUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 动画帧提取并写入 ArrayList
 */
public final class FrameExtractor implements FrameSource {
    /**
     * 文件地址
     */
    public final String sourcePath;

    /**
     * 文件尺寸信息
     */
    public SizeRecord info;

    /**
     * 动画控制信息（含帧数）
     */
    public ParamReader extractor;

    /**
     * 数据分离器
     */
    public Demuxer demuxer;

    /**
     * 图片帧列表
     */
    public final ArrayList frames = new ArrayList<BitmapTexture>();

    /**
     * 处理结果
     */
    public ResultCallback listener;

    /**
     * 控制停止
     */
    public boolean cancelled = false;

    /**
     * 获取宽
     *
     * @return 宽
     */
    @Override
    public int getWidth() {
        // Yields 0 until start() has read the header.
        return (info != null) ? info.width3 : 0;
    }

    /**
     * 获取高
     *
     * @return 高
     */
    @Override
    public int getHeight() {
        // Yields 0 until start() has read the header.
        return (info != null) ? info.height3 : 0;
    }

    /**
     * 提取动画的帧并转换为bitmap
     *
     * @return 帧列表
     */
    @Override
    public ArrayList<BitmapTexture> getFrames() {
        // The list stays empty when start failed before both the demuxer and its parameters were
        // assigned.
        if (extractor == null || demuxer == null) {
            return frames;
        }
        Bitmap stillBitmap = null;
        Bitmap imageBitmap = null;
        Bitmap currentImage = null;
        try {
            int width = info.width3;
            int height = info.height3;

            stillBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 输出图像
            // stillBitmap holds the composed picture; the other bitmap keeps a copy of it, taken
            // before a disposal-mode-2 frame is drawn.
            imageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 未作修改的帧

            Canvas parentImage = new Canvas(stillBitmap);
            currentImage = imageBitmap;
            Canvas currentImageCanvas = new Canvas(currentImage);

            Rect currentFrame = new Rect(0, 0, width, height);

            byte previousDisposalMode = 0;
            // The loop ends at the frame count, at the first null chunk, or once stop is called.
            for (int i = 0; i < extractor.value && !cancelled; ++i) {
                final ChunkHeader currentChunk = demuxer.nextFrame();
                if (currentChunk == null) {
                    break;
                }
                final int ix = currentChunk.advance;
                final int iy = currentChunk.lineGap;
                final int iw = currentChunk.left;
                final int ih = currentChunk.top;
                final byte transparency = currentChunk.flags;
                final byte disposalMode = currentChunk.format;

                if (previousDisposalMode == 1) {
                    // 将先前帧的剪切区域还原为透明像素
                    parentImage.save();
                    parentImage.clipRect(currentFrame);
                    parentImage.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    parentImage.restore();
                } else if (previousDisposalMode == 2) {
                    // 以未作修改的画布开始帧
                    parentImage.setBitmap(currentImage);
                    currentImageCanvas.setBitmap(stillBitmap);
                    // After the swap stillBitmap names the bitmap being drawn and currentImage
                    // names the spare, so the finally block still recycles both.
                    Bitmap swapBitmap = currentImage;
                    currentImage = stillBitmap;
                    stillBitmap = swapBitmap;
                }

                // 设置帧的剪切矩形
                if (disposalMode == 1) {
                    // The region is kept so that the next frame, when this frame's mode is 1,
                    // clears exactly this area.
                    currentFrame.set(ix, iy, ix + iw, iy + ih);
                } else if (disposalMode == 2) {
                    // 保存当前画布，供下一帧还原
                    currentImageCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    currentImageCanvas.drawBitmap(stillBitmap, 0, 0, null);
                }

                parentImage.save();
                // A chunk at ix 10 and iy 20, sized 30 by 40, limits drawing to the rectangle from
                // (10,20) to (40,60).
                parentImage.clipRect(ix, iy, ix + iw, iy + ih);

                // Flag 0 wipes the region so the tile replaces it; any other value draws the tile
                // over the existing pixels.
                if (transparency == 0) {
                    parentImage.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }

                // 解码图块
                final Bitmap tight = MediaUtils.decodeStream(currentChunk.source);
                if (tight != null) {
                    // 将图块渲染到画布
                    parentImage.drawBitmap(tight, ix, iy, null);

                    parentImage.restore();
                    // Each frame gets its own copy, because later frames keep drawing into
                    // stillBitmap.
                    Bitmap outputImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(outputImage);
                    canvas.drawBitmap(stillBitmap, 0, 0, null);
                    // 使时间变为 ms
                    final BitmapTexture texture = new BitmapTexture(outputImage,
                            (int) (currentChunk.xMin * 1000.0F / currentChunk.yMin));
                    // The lock is shared with release, so a frame is never added while the list is
                    // being cleared, and cancelled is checked again inside it.
                    synchronized (this) {
                        if (frames != null && !cancelled) {
                            frames.add(texture);
                        }
                    }
                    if (listener != null && !cancelled) {
                        listener.onResult(true, texture);
                    }
                } else {
                    // A tile that fails to decode still pops the clip and is reported as false
                    // with no texture, and the loop goes on.
                    parentImage.restore();
                    if (listener != null && !cancelled) {
                        listener.onResult(false, null);
                    }
                }

                previousDisposalMode = disposalMode;
            }
        } catch (Exception e) {
            // Any exception ends extraction, and the frames gathered so far are still returned.
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder(""));
        } finally {
            if (stillBitmap != null) {
                stillBitmap.recycle();
            }
            if (currentImage != null) {
                currentImage.recycle();
            }
        }
        return frames;
    }

    /**
     * 释放图片帧
     */
    @Override
    public void release() {
        synchronized (this) {
            if (frames != null) {
                for (Iterator<BitmapTexture> it = frames.iterator(); it.hasNext(); ) {
                    // Each texture loses its bitmap reference; the bitmaps themselves are not
                    // recycled here.
                    it.next().bitmap = null;
                }
                frames.clear();
            }
        }
        listener = null;
    }

    /**
     * 帧的构造器
     *
     * @param sourcePath 文件地址
     * @param listener   监听器
     */
    public FrameExtractor(String sourcePath, ResultCallback listener) {
        this.sourcePath = sourcePath;
        this.listener = listener;
    }

    /**
     * 开始
     */
    @Override
    public void start() {
        // A previous stop is cleared so the extractor can run again.
        cancelled = false;
        try {
            demuxer = new Demuxer(sourcePath);
            info = demuxer.readHeader();
            extractor = demuxer.readParams();
        } catch (Fa er) {
            // Each of these three failures is only logged, and fields not yet assigned keep their
            // values. On a first start this leaves getFrames returning the empty list.
            EditorUtils.appendExceptionLog(er, EditorUtils.createBuilder("FormatNotSupportException "));
        } catch (IOException e) {
            EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder("IOException "));
        } catch (IllegalArgumentException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("IllegalArgumentException ")
                .append(e.getMessage())
                .toString());
        }
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        cancelled = true;
    }
}
