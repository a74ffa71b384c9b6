// Stand-in for the video-editor UI kit's face blocking panel (not in the tree): the face chosen (l0),
// the identify button (P), the progress (N) and the face list (O); detectFaces() starts the face
// search.
package com.huawei.hms.videoeditor.ui.mediaeditor.blockface;

import android.view.View;

import androidx.fragment.app.Fragment;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class FaceBlockingFragment extends Fragment {
  public int l0;
  public View P;
  public View N;
  public Loading O;
  public int searches;

  public void detectFaces() {
    searches++;
  }

  /** A loading view: a() closes it. */
  public static class Loading extends View {
    public Loading(android.content.Context context) {
      super(context);
    }

    public void a() {
      setVisibility(View.GONE);
    }
  }
  // The face list: the error text (Q), the faces listed (M), their adapter (K), the saved faces
  // (X.j()), the face images (W.j(path) loads one) and the asset (V).
  public TextView Q;
  public final List<Object> M = new ArrayList<>();
  public FaceStickerListAdapter K;
  public final Saved X = new Saved();
  public final Images W = new Images();
  public Object V;

  public static class Saved {
    public final ArrayList<bean.MaterialItem> faces = new ArrayList<>();

    public ArrayList<bean.MaterialItem> j() {
      return faces;
    }
  }

  public static class Images {
    public final List<String> loaded = new ArrayList<>();

    public void j(String path) {
      loaded.add(path);
    }
  }

  /** The loading view (J), the faces loaded (j0); K(path) the path of a face's picture. */
  public View J;
  public final List<Object> j0 = new ArrayList<>();

  public static String K(String path) {
    return path;
  }
}
