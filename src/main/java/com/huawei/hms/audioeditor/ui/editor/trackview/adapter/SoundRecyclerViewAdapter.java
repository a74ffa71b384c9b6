/*
 * Feeds a RecyclerView of lane heads from the TrackItemProvider's item list, with one row per
 * item. onCreateViewHolder wraps each row in an AssetOverviewView or a TouchDragLayout.
 * onBindViewHolder then gives a lane's TouchDragLayout a head view with sound-off and sound-on
 * buttons, styled from the lane it fetches through the BraveVelViewModel timeline. Button taps go
 * through notifyLaneClick, which looks the row up again and reports the button and the lane index
 * to clickCallback. The item count, view types and clicks all index into the provider's list, so
 * that list must change only together with the notify calls sent to this adapter.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;
import com.huawei.hms.audioeditor.ui.viewmodel.TrackItemProvider;

import app.trackview.AssetOverviewView;
import app.trackview.DimensionListener;
import app.trackview.TouchDragLayout;
import app.util3.AppUtils;
import view.click.ThrottledClickListener;

public class SoundRecyclerViewAdapter extends RecyclerView.Adapter {
    public final Activity activity;

    public final TrackItemProvider itemProvider;

    public final BraveVelViewModel trackController;

    /**
     * Gets head taps as (0 for off or 1 for on, lane index), and taps are ignored while it is
     * null.
     */
    public DimensionListener clickCallback;

    public SoundRecyclerViewAdapter(AudioClipsActivity activity, TrackItemProvider itemProvider,
                             BraveVelViewModel trackController) {
        this.activity = activity;
        this.itemProvider = itemProvider;
        this.trackController = trackController;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 1 becomes view type 2 and type 6 stays 6. Every other type becomes -1, which
        // onCreateViewHolder sends to its default branch.
        TrackItemProvider.TrackItem item = itemProvider.getItems().get(position);
        switch (item.type) {
            case 1:
                return 2;
            case 6:
                return 6;
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // View type 6 gets a TouchDragLayout built with 6 and 0. The default branch passes the
        // view type on with 1, so rows of view type 2 are built there.
        switch (viewType) {
            case 1:
                itemView = new AssetOverviewView(activity, trackController);
                break;
            case 6:
                itemView = new TouchDragLayout(activity, 6, trackController, 0);
                break;
            default:
                itemView = new TouchDragLayout(activity, viewType, trackController, 1);
                break;
        }
        return new LaneHeadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LaneHeadViewHolder laneHeadViewHolder = (LaneHeadViewHolder) holder;
        // Any IndexOutOfBoundsException raised while binding ends the bind and leaves the row as
        // it was.
        try {
            final TrackItemProvider.TrackItem item = itemProvider.getItems().get(position);
            // Rows that are not drag layouts get no head.
            if (!(laneHeadViewHolder.itemView instanceof TouchDragLayout)) {
                return;
            }
            TouchDragLayout dragLayout = (TouchDragLayout) laneHeadViewHolder.itemView;
            dragLayout.activeIndex = item.laneInfo.laneIndex;
            // The lane is looked up by the item's lane index, not by the adapter position.
            HAELane csLane = trackController.timeLine.d(dragLayout.activeIndex);
            // A lane with no assets loses its head view, so a recycled layout does not keep the
            // buttons of an earlier lane.
            if (item.laneInfo.assets == null || item.laneInfo.assets.size() <= 0) {
                if (dragLayout.getChildCount() > 0) {
                    dragLayout.removeAllViews();
                }
                return;
            }
            // Only layouts whose itemType is 2 and whose lane was found get a head. Any other
            // layout keeps the children it already has.
            if (dragLayout.itemType != 2
                    || csLane == null) {
                return;
            }
            // The first bind creates the head. Later binds reuse child 0 and restyle it, and every
            // bind points the click handlers at the holder's current adapter position.
            if (dragLayout.getChildCount() <= 0) {
                LinearLayout headView = createLaneHeadView(csLane.h, position);
                dragLayout.addView(headView);
                // Replaces the listeners that createLaneHeadView bound to a fixed position with
                // ones that read the holder's position at tap time.
                bindHeadClicks(headView, laneHeadViewHolder);
                return;
            }
            LinearLayout headView = (LinearLayout) dragLayout.getChildAt(0);
            bindHeadClicks(headView, laneHeadViewHolder);
            ImageView imgOnView = headView.findViewById(R.id.img_on);
            ImageView imgOffView = headView.findViewById(R.id.img_off);
            // Same styling rules as createLaneHeadView: h of 1 gives the off button a background,
            // h of 3 gives the on button a background and the other icons, and any other value
            // clears both backgrounds. The two switches must be kept in step.
            switch (csLane.h) {
                case 1: {
                    headView.findViewById(R.id.audio_sound_off).setBackground(activity.getResources().getDrawable(R.drawable.lane_head_left_bg));
                    headView.findViewById(R.id.audio_sound_on).setBackground(null);
                    imgOnView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                    imgOffView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off));
                    break;

                }
                case 3: {
                    headView.findViewById(R.id.audio_sound_off).setBackground(null);
                    headView.findViewById(R.id.audio_sound_on).setBackground(activity.getResources().getDrawable(R.drawable.lane_head_right_bg));
                    imgOnView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound1));
                    imgOffView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                    break;
                }
                default: {
                    headView.findViewById(R.id.audio_sound_off).setBackground(null);
                    headView.findViewById(R.id.audio_sound_on).setBackground(null);
                    imgOnView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                    imgOffView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.getMessage();
        }
    }

    /**
     * Inflates lane_head_view without a parent and sizes it to 48 by 20 dp. It gets a 14 dp top
     * margin and 1 px on the other sides, and it is styled from sound and given tap handlers. The
     * button listeners capture position as a fixed value, and onBindViewHolder replaces them, but
     * the long-press listener stays.
     */
    public final LinearLayout createLaneHeadView(int sound, int position) {
        LinearLayout headView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.lane_head_view, null, false);
        int laneWidth = AppUtils.dpToPx(48.0F);
        int laneHeight = AppUtils.dpToPx(20.0F);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(laneWidth, laneHeight);
        params.setMargins(1, AppUtils.dpToPx(14.0F), 1, 1);
        headView.setLayoutParams(params);
        // The holder here only reuses its id lookups on the head and is never attached to the
        // RecyclerView.
        LaneHeadViewHolder headViewHolder = new LaneHeadViewHolder(headView);
        /* Audio track switch */
        final ImageView imgOnView = headViewHolder.imgOnView;
        final ImageView imgOffView = headViewHolder.imgOffView;
        final View audioSoundOnView = headViewHolder.soundOnView;
        final View audioSoundOffView = headViewHolder.soundOffView;
        switch (sound) {
            case 1: {
                audioSoundOffView.setBackground(activity.getResources().getDrawable(R.drawable.lane_head_left_bg));
                audioSoundOnView.setBackground(null);
                imgOnView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                imgOffView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off));
                break;

            }
            case 3: {
                audioSoundOffView.setBackground(null);
                audioSoundOnView.setBackground(activity.getResources().getDrawable(R.drawable.lane_head_right_bg));
                imgOnView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound1));
                imgOffView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                break;
            }
            default: {
                audioSoundOffView.setBackground(null);
                audioSoundOnView.setBackground(null);
                imgOnView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                imgOffView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                break;
            }
        }

        // Off is reported as 0 and on as 1.
        audioSoundOffView.setOnClickListener(new ThrottledClickListener(view -> {
            notifyLaneClick(0, position);
        }));
        audioSoundOnView.setOnClickListener(new ThrottledClickListener(view -> {
            notifyLaneClick(1, position);
        }));
        headViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                trackController.t("");
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        return headView;
    }

    /**
     * Reading getAdapterPosition inside the lambda keeps taps right after rows above are inserted
     * or removed. While the holder is detached it yields NO_POSITION, which notifyLaneClick drops.
     */
    private void bindHeadClicks(LinearLayout headView, final RecyclerView.ViewHolder holder) {
        headView.findViewById(R.id.audio_sound_off).setOnClickListener(new ThrottledClickListener(view -> {
            notifyLaneClick(0, holder.getAdapterPosition());
        }));
        headView.findViewById(R.id.audio_sound_on).setOnClickListener(new ThrottledClickListener(view -> {
            notifyLaneClick(1, holder.getAdapterPosition());
        }));
    }

    private void notifyLaneClick(int clickIndex, int position) {
        if (clickCallback == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        TrackItemProvider.TrackItem item = itemProvider.getItems().get(position);
        // Taps on a lane whose asset list is empty are not reported.
        if (item.laneInfo.assets.size() > 0) {
            clickCallback.onDimensionChanged(clickIndex, item.laneInfo.laneIndex);
        }
    }

    @Override
    public int getItemCount() {
        return itemProvider.getItems().size();
    }

    public final class LaneHeadViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgOnView;

        public final ImageView imgOffView;

        public final LinearLayout soundOnView;

        public final LinearLayout soundOffView;

        /**
         * Any id not found under itemView leaves its field null, so only an inflated head fills
         * all four.
         */
        public LaneHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            soundOffView = itemView.findViewById(R.id.audio_sound_off);
            soundOnView = itemView.findViewById(R.id.audio_sound_on);
            imgOffView = itemView.findViewById(R.id.img_off);
            imgOnView = itemView.findViewById(R.id.img_on);
        }
    }

    @Override
    public long getItemId(final int position) {
        itemProvider.getItems().get(position);
        // The id is the position itself, so it changes when rows are inserted or removed.
        return position;
    }
}
