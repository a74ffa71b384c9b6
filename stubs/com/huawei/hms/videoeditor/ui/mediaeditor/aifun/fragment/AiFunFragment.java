// Stand-in for the video-editor UI kit's AI effects panel (not in the tree): its no-effect button
// (E), its effect list (G, the row chosen in A, -1 for none), the asset it works on (K), whether the
// asset holds a face-reenact (L), face-smile (M) or AI-colour (K) effect, the message it shows (O),
// and I() and N(), which redraw it after an effect is taken off.
package com.huawei.hms.videoeditor.ui.mediaeditor.aifun.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

public class AiFunFragment extends Fragment {
  public View E;
  public final Adapter G = new Adapter();
  public HVEAsset K;
  public String message;
  public int redraws;

  public static boolean L(HVEAsset asset) {
    return holds(asset, HVEEffect.HVEEffectType.FACE_REENACT);
  }

  public static boolean M(HVEAsset asset) {
    return holds(asset, HVEEffect.HVEEffectType.FACE_SMILE);
  }

  public static boolean K(HVEAsset asset) {
    return holds(asset, HVEEffect.HVEEffectType.AI_COLOR);
  }

  private static boolean holds(HVEAsset asset, HVEEffect.HVEEffectType type) {
    for (HVEEffect effect : asset.effects) {
      if (effect.y == type) {
        return true;
      }
    }
    return false;
  }

  public void O(String message) {
    this.message = message;
  }

  public void I() {
    redraws++;
  }

  public void N() {
    redraws++;
  }

  /** The effect list. */
  public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int A = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return 0;
    }
  }
}
