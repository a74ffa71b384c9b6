// Stand-in for the audio-editor UI kit's editor view model (not in the tree): the editor, its
// timeline, the live values the track screen's timeline reads and posts, and the selected track;
// the track screen's rows, the asset being dragged (y), the selected clip's hot areas (J) and the
// screen's play listener.
package com.huawei.hms.audioeditor.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.trackview.AudioClipView;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;

public class BraveVelViewModel extends ViewModel {
  public HuaweiAudioEditor editor = new HuaweiAudioEditor();
  public HAETimeLine timeLine = new HAETimeLine();
  public long currentTime;
  public final MutableLiveData<Long> seekTimeLive = new MutableLiveData<>();
  public final MutableLiveData<Integer> zoomLevelLive = new MutableLiveData<>();
  public final MutableLiveData<Double> unitWidthLive = new MutableLiveData<>();
  /** The id of the selected track asset; empty when none is. */
  public final MutableLiveData<String> v = new MutableLiveData<>();
  public final MutableLiveData<String> y = new MutableLiveData<>();
  public List<AudioClipView.HotArea> J = new ArrayList<>();
  public TrackItemProvider trackItemProvider;
  public final MutableLiveData<TrackItemProvider> trackItemProviderData = new MutableLiveData<>();
  public Object timelinePlayListener;

  public void t(String assetId) {
    v.setValue(assetId);
  }
  /** The audio duration (T) and its live value (x). */
  public Long T;
  public final MutableLiveData<Long> x = new MutableLiveData<>();

  /** The assets of every lane of the timeline, lane by lane. */
  public List<HAEAsset> s() {
    List<HAEAsset> assets = new ArrayList<>();
    for (HAELane lane : timeLine.lanes) {
      assets.addAll(lane.e);
    }
    return assets;
  }

  /** The tracks changed: the track list is shown again. */
  public void l() {
    trackItemProviderData.postValue(trackItemProvider);
  }

  /** The tracks to show posted (actionEvent): the track screen lists them. */
  public final MutableLiveData<List<HAEAsset>> actionEvent = new MutableLiveData<>();
}
