// Stand-in for the video-editor UI kit's template edit screen (not in the tree): its editor, the
// play start, the progress bar and duration text its play task fills in; the template being edited,
// the play state, the play button and the handler its play progress tells the chosen clip; its
// activity and the compose prompt; its editor (N), the play position (P), the template's video (H),
// the activity (w) and context (x); M(time, pause) stops the play at a time.
package com.huawei.hms.videoeditor.ui.template.module;

import com.huawei.hms.videoeditor.ui.template.adapter.ModuleEditSelectAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import compose.ComposeDialog;
import event.ModuleEditEvent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class VideoModuleEditFragment extends Fragment {
  public HuaweiVideoEditor editor;
  public long playbackMode;
  public ProgressBar progressBar;
  public TextView durationText;
  public long duration;
  public ModuleEditEvent editEvent;
  public boolean paused;
  public boolean timelinePlaying;
  public View playButton;
  public long currentTime;
  public int selectedIndex;
  public Handler handler = new Handler(Looper.getMainLooper());
  public Activity activity;
  public ComposeDialog composeDialog;
  public HuaweiVideoEditor N;
  public long P;
  public Object H;
  public Activity w;
  public Context x;

  public void M(long time, boolean pause) {
    currentTime = time;
    // Only stores the time and the pause flag; the editor's playback is not touched.
    paused = pause;
  }

  public long getDuration() {
    return duration;
  }

  /** A time in milliseconds as minutes and seconds. */
  public static String formatTime(VideoModuleEditFragment fragment, long timeMs) {
    // The fragment argument is ignored; 125000 ms gives 02:05, and 3700000 ms gives 61:40 since
    // hours are not split out.
    long seconds = timeMs / 1000;
    return String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
  }
  /** The template's items (J), their list (G) and its adapter (K); N sets a list's side and top padding. */
  public final ArrayList<Object> J = new ArrayList<>();
  public RecyclerView G;
  public ModuleEditSelectAdapter K;

  public static void N(RecyclerView list, int side, int top) {
    list.setPadding(side, top, side, list.getPaddingBottom());
  }

  /** Whether the clips were shown before (i0); L(clips) shows the template's clips; J() how many there are. */
  public static boolean i0;
  public List<?> clips;

  public void L(List<?> clips) {
    this.clips = clips;
  }

  public long J() {
    return J.size();
  }
}
