/*
 * Shows all assets of one track as WaveSliderView children inside a single TouchDragLayout row,
 * because the adapter always reports one item. Each bind matches the layout's children against
 * assets by comparing an asset's D with a slider's assetId. Missing sliders are created, sliders
 * whose id matches no asset are removed, and then each child is reloaded from the asset at its own
 * index and refreshed. Callers change assets and then rebind the row, and the copy-on-write list
 * lets the for-each pass run over a fixed snapshot.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import app.trackview.TouchDragLayout;
import app.trackview.WaveSliderView;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaveTrackRecyclerViewAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final BraveVelViewModel editor;
    /**
     * A slider's child index is meant to match its asset's index in this list, and null entries
     * are skipped at every step.
     */
    public final CopyOnWriteArrayList<HAEAsset> assets = new CopyOnWriteArrayList<>();

    public WaveTrackRecyclerViewAdapter(AudioClipsActivity activity, BraveVelViewModel editorViewModel) {
        this.activity = activity;
        this.editor = new WeakReference<>(editorViewModel).get();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TouchDragLayout dragLayout = new TouchDragLayout(activity, editor);
        return new WaveTrackViewHolder(dragLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TouchDragLayout dragLayout = (TouchDragLayout) holder.itemView;
        // Collects the indexes of assets that have no slider yet, and stays null when assets is
        // empty.
        List<Integer> addAssets = null;
        if (assets.size() > 0) {
            addAssets = new ArrayList<>();
            for (int index = 0; index < assets.size(); ++index) {
                HAEAsset item = assets.get(index);
                if (item != null) {
                    boolean addNew = true;
                    for (int childIndex = 0; childIndex < dragLayout.getChildCount(); ++childIndex) {
                        WaveSliderView view = (WaveSliderView) dragLayout.getChildAt(childIndex);
                        if (item.D.equals(view.assetId)) {
                            addNew = false;
                            break;
                        }
                    }
                    if (addNew && !addAssets.contains(index)) {
                        addAssets.add(index);
                    }
                }
            }
        }
        List<Integer> removeAssets = null;
        // Collects the child indexes whose slider id matches no asset, so when assets is empty
        // every child is collected.
        if (dragLayout.getChildCount() > 0) {
            removeAssets = new ArrayList<>();
            for (int index = 0; index < dragLayout.getChildCount(); ++index) {
                WaveSliderView view = (WaveSliderView) dragLayout.getChildAt(index);
                boolean exist = false;
                for (HAEAsset item : assets) {
                    if (item != null && item.D.equals(view.assetId)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist && !removeAssets.contains(index)) {
                    removeAssets.add(index);
                }
            }
        }
        if (removeAssets != null && removeAssets.size() > 0) {
            // Removing from the highest index down keeps the other collected indexes pointing at
            // the same children.
            for (int index = dragLayout.getChildCount() - 1; index >= 0; --index) {
                if (removeAssets.contains(index)) {
                    dragLayout.removeView(dragLayout.getChildAt(index));
                }
            }
        }
        // Example: assets A, B, C and children A, X give addAssets 1, 2 and removeAssets 1. Once X
        // is removed, B is inserted at 1 and C at 2, which leaves A, B, C in asset order.
        if (addAssets != null && addAssets.size() > 0) {
            for (int index = 0; index < assets.size(); ++index) {
                if (addAssets.contains(index)) {
                    HAEAsset asset = assets.get(index);
                    if (asset == null) {
                        continue;
                    }
                    int backgroundColor = Color.parseColor("#ff8981F7");
                    int dottedLineColor = Color.parseColor("#8981F7");
                    WaveSliderView sliderView = new WaveSliderView(activity, editor, backgroundColor, dottedLineColor);
                    sliderView.assetId = asset.D;
                    sliderView.loadAsset(asset);
                    dragLayout.addView(sliderView, index);
                }
            }
        }
        // Each child is reloaded from the asset at the same index, even if it was just created, so
        // a child whose asset has moved takes the new asset's id and data. Children past the end
        // of assets are not touched.
        for (int index = 0; index < dragLayout.getChildCount(); ++index) {
            if (index < assets.size()) {
                HAEAsset asset = assets.get(index);
                if (asset == null) {
                    continue;
                }
                WaveSliderView sliderView = (WaveSliderView) dragLayout.getChildAt(index);
                sliderView.assetId = asset.D;
                sliderView.loadAsset(asset);
                sliderView.refresh();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row holds the whole track.
        return 1;
    }

    public final class WaveTrackViewHolder extends RecyclerView.ViewHolder {

        public WaveTrackViewHolder(@NonNull TouchDragLayout itemView) {
            super(itemView);
        }
    }
}
