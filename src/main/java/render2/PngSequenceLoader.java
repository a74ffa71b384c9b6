/*
 * Loads a PNG sequence described by an images.json file in a directory. start reads and parses the
 * JSON and keeps it as config, along with its width and height. getFrames needs config to be set
 * by start: it decodes each entry's "source" file into a Bitmap, wraps it in a BitmapTexture with
 * the shared delay, appends it to frames and tells the listener whether that entry loaded. stop
 * only sets a flag, which getFrames checks before each add and callback. release drops every
 * bitmap reference, clears the list and the listener. getFrames and release both lock on this
 * around the list.
 */
package render2;

import android.graphics.Bitmap;

import app.util6.LogUtils;
import app.util6.MediaUtils;
import time.EditorUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PngSequenceLoader implements FrameSource {
    public final String directory;
    public ResultCallback listener;
    /**
     * Raw list of BitmapTexture entries. getFrames returns this same live list, not a copy.
     */
    public final ArrayList frames = new ArrayList();
    public JSONObject config;
    public int width;
    public int height;
    /**
     * Checked by getFrames before adding or reporting a frame. start resets it, so a stopped
     * loader can be started again.
     */
    public boolean stopped = false;

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final void start() {
        JSONObject config;
        InputStreamReader in = null;
        BufferedReader buf = null;
        FileInputStream inputStream = null;
        StringBuilder result;
        try {
            // Clears any earlier stop so frames can load again on this run.
            stopped = false;
            inputStream = new FileInputStream(directory + File.separator + "images.json");
            in = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            buf = new BufferedReader(in);
            result = new StringBuilder();
            String line = "";
            // Joins the lines without separators. This is fine for JSON, where line breaks are
            // only whitespace between tokens.
            while ((line = buf.readLine()) != null) {
                result.append(line);
            }
            config = new JSONObject(result.toString());
            // config is only replaced after a successful parse. After an I/O or JSON failure it
            // keeps its old value, which is null on the first run.
            this.config = config;
            // optInt returns 0 when the key is missing, so getWidth and getHeight report 0 in that
            // case.
            this.width = config.optInt("width");
            this.height = config.optInt("height");
        } catch (IOException | JSONException exception2) {
            LogUtils.logInfo("" + exception2.getMessage());
        } finally {
            try {
                if (buf != null) {
                    buf.close();
                }
                if (in != null) {
                    in.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException tx) {
                EditorUtils.appendIoErrorLog(tx, EditorUtils.createBuilder("Fail to close in. "));
            }
        }
    }

    @Override
    public final ArrayList getFrames() {
        Bitmap bitmap;
        // config is null if start was never called or failed to parse the file. The list is
        // returned unchanged in that case.
        if (config == null) {
            LogUtils.logInfo("The config of PNGS is error!");
            return frames;
        }
        JSONArray images = this.config.optJSONArray("images");
        if (images == null) {
            return frames;
        }
        for (int i = 0; i < images.length(); ++i) {
            JSONObject item = images.optJSONObject(i);
            bitmap = null;
            // Entries that are not objects are skipped without any callback, so the listener can
            // receive fewer results than there are entries.
            if (item == null) continue;

            String path = directory + File.separator + item.optString("source");
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(path);
                // If opening the file throws, bitmap stays null and the entry is reported to the
                // listener as a failure.
                bitmap = MediaUtils.decodeStream(inputStream);
            } catch (IOException err) {
                LogUtils.logInfo("Fail to open file. " + err.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException err) {
                        EditorUtils.appendIoErrorLog(err, EditorUtils.createBuilder("Fail to close inputStream. "));
                    }
                }
            }
            if (bitmap != null) {
                // Every frame gets the same top-level delay value, and it is 0 when the key is
                // absent.
                int delay = this.config.optInt("delay");
                BitmapTexture gl = new BitmapTexture(bitmap, delay);
                // Locks on the same monitor as release, so a frame cannot be added while the list
                // is being cleared. stopped is checked again inside the lock.
                synchronized (this) {
                    if (this.frames != null && !stopped) {
                        frames.add(gl);
                    }
                }
                // Reads the listener into a local first, so a release that nulls the field between
                // the check and the call cannot cause a null dereference.
                ResultCallback rs = listener;
                if (rs != null && !stopped) {
                    rs.onResult(true, gl);
                }
            } else {
                ResultCallback rs = listener;
                if (rs != null && !stopped) {
                    rs.onResult(false, null);
                }
            }
        }
        return frames;
    }

    @Override
    public final void stop() {
        // Does not break the loop in getFrames: the remaining entries are still decoded, but they
        // are neither added nor reported.
        stopped = true;
    }

    @Override
    public final void release() {
        synchronized (this) {
            if (frames != null) {
                Iterator it = frames.iterator();
                while (it.hasNext()) {
                    BitmapTexture i = (BitmapTexture) it.next();
                    // Only the reference held by each frame is dropped. The frames are then
                    // removed from the shared list.
                    i.bitmap = null;
                }
                frames.clear();
            }
        }
        listener = null;
    }

    public PngSequenceLoader(String directory, ResultCallback resultCallback) {
        this.directory = directory;
        this.listener = resultCallback;
    }
}
