/*
 * Shows the user's video records in a vertical list and lets them switch into a selection mode,
 * where they can select all records or delete records. bindViews looks up the views. initViews
 * then builds the adapter over the records list, and bindListeners depends on that adapter being
 * set. Each onResume starts a background query through the main view model, whose videoRecords
 * data is observed for the lifetime of the view. Selection state lives in the adapter's selectList
 * and selectMode, and the select-all, delete and count views follow it through the adapter's
 * selection callback.
 */
package com.huawei.hms.videoeditor.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import action.DeleteClickListener;

import app.ui.click.ClickDispatchListener;
import app.ui.click.ObserverDispatcher;
import app.ui.click.SelectAllClickListener;

import callback.DeleteRecordsCallback;

import com.welsalia.base.arch.UploadCardClickListener;
import com.huawei.hms.videoeditor.HomeRecordAdapter;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.decoration.RecyclerViewDivider;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.viewmodel.TextEditViewModel;
import com.huawei.hms.videoeditor.viewmodel.MainViewModel;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import dialog.ClipSelectDialog;
import dialog.DeleteConfirmDialog;

import task.RecordQueryThread;

import app.util3.AppUtils;

import java.util.ArrayList;

import widget.DebouncedClickListener;

public class ClipFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    public TextView deleteView;

    public TextView selectAllView;

    public TextView selectNumText;

    public ImageView backButton;

    public EditorTextView draftClipView;

    public RecyclerView contentList;

    public LinearLayout uploadCard;

    public ConstraintLayout selectLayout;

    public TextView emptyTextView;

    public TextEditViewModel textEditViewModel;

    public HomeRecordAdapter adapter;

    public MainViewModel mainViewModel;

    public ArrayList records;

    public ClipSelectDialog helper;

    /**
     * Set from the launching intent's "fromHome" extra in bindViews; it decides whether the back
     * button shows outside selection mode.
     */
    public boolean fromHome = false;

    public ClipFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_clip;
    }

    /**
     * Leaves selection mode: empties the adapter's selection and resets the count text to a
     * quantity of zero. It hides the count and the select bar, and shows the back button only when
     * the fragment was opened with fromHome.
     */
    public void resetSelectionState() {
        selectAllView.setText(R.string.home_select_all);
        selectAllView.setSelected(false);
        deleteView.setSelected(false);
        ArrayList selectList = adapter.selectList;
        selectList.clear();
        selectList.addAll(new ArrayList<>());
        selectNumText.setText(getResources().getQuantityString(R.plurals.home_select_num3,
            new ArrayList<>().size(), new ArrayList<>().size()));
        selectNumText.setVisibility(View.INVISIBLE);
        selectLayout.setVisibility(View.INVISIBLE);
        backButton.setVisibility(fromHome ? View.VISIBLE : View.GONE);
        adapter.setSelectMode(false);
    }

    /**
     * Turns the adapter's selection mode on with nothing highlighted, shows the count and the
     * select bar, and removes the back button.
     */
    public void showNormalMode() {
        selectAllView.setText(R.string.home_select_all);
        selectAllView.setSelected(false);
        deleteView.setSelected(false);
        selectNumText.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        adapter.setSelectMode(true);
    }

    /**
     * The query runs on its own thread, so the adapter redraws from the records list as it stands
     * at this moment.
     */
    public void refreshData() {
        new RecordQueryThread(mainViewModel).start();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        mainViewModel = new ViewModelProvider(this, viewModelFactory).get(MainViewModel.class);
        // This list is handed to the adapter, and its size is later compared with the selection
        // size, so select-all turns on only when the selection matches its size.
        records = new ArrayList<>();
        contentList.setHasFixedSize(true);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, notifyItemChanged after a selection toggle redraws the row
        // in place instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        contentList.setItemAnimator(animator);
        adapter = new HomeRecordAdapter(hostActivity, records);
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        contentList.setLayoutManager(manager);
        contentList.setNestedScrollingEnabled(false);
        // Rows are separated by an 8 dp divider in the edit background colour.
        contentList.addItemDecoration(new RecyclerViewDivider(hostActivity, AppUtils.dpToPx(8.0F),
            ContextCompat.getColor(hostActivity, R.color.edit_background)));
        contentList.setAdapter(adapter);
    }

    @Override
    public void bindViews(View view) {
        selectNumText = view.findViewById(R.id.home_select_num);
        draftClipView = (EditorTextView) view.findViewById(R.id.home_draft_clip);
        contentList = view.findViewById(R.id.content_list);
        uploadCard = view.findViewById(R.id.card_upload);
        selectLayout = view.findViewById(R.id.home_select_layout);
        deleteView = view.findViewById(R.id.home_select_delete);
        selectAllView = view.findViewById(R.id.home_select_all);
        emptyTextView = view.findViewById(R.id.home_draft_no_text);
        // Starts the count label at a quantity of zero, before any selection exists.
        selectNumText.setText(getResources().getQuantityString(R.plurals.home_select_num3,
            new ArrayList<>().size(), new ArrayList<>().size()));
        backButton = view.findViewById(R.id.iv_back);
        Activity activity = getActivity();
        // getActivity can be null when the fragment is not attached; in that case fromHome stays
        // false and the back button keeps its layout visibility.
        if (activity != null) {
            fromHome = activity.getIntent().getBooleanExtra("fromHome", false);
            backButton.setVisibility(fromHome ? View.VISIBLE : View.GONE);
        }
        // The text edit view model is taken from viewModelOwner rather than from this fragment, so
        // it lives in that owner's scope.
        textEditViewModel = new ViewModelProvider(viewModelOwner, viewModelFactory).get(TextEditViewModel.class);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void observeViewModel() {
        mainViewModel.videoRecords.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 3));
    }

    @Override
    @RequiresApi(api = 23)
    public void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        draftClipView.setOnClickListener(new DebouncedClickListener(new ClickDispatchListener(this, 4)));
        // ActionClickListener2's slot 5 (the merged listener is out): the select button leaves
        // selection mode, or enters it.
        selectNumText.setOnClickListener(new DebouncedClickListener(v -> {
            // adapter.selectMode decides the direction: in selection mode the tap clears the
            // selection and exits, otherwise it enters selection mode.
            if (adapter.selectMode) {
                resetSelectionState();
                deleteView.setSelected(false);
                selectAllView.setSelected(false);
            } else {
                showNormalMode();
            }
        }));
        deleteView.setOnClickListener(new DebouncedClickListener(new DeleteClickListener(this, 4)));
        selectAllView.setOnClickListener(new DebouncedClickListener(new SelectAllClickListener(this, 2)));
        uploadCard.setOnClickListener(new DebouncedClickListener(new UploadCardClickListener(this, 4)));
        adapter.selectListener = new HomeRecordAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(int position, ArrayList selections) {
                // Select-all lights up when the selection size equals the number of records, e.g.
                // 3 of 3, and its label switches to deselect. With no records and no selections, 0
                // equals 0, so it lights up as well.
                selectAllView.setSelected(selections.size() == records.size());
                if (selectAllView.isSelected()) {
                    selectAllView.setText(R.string.home_select_all_deselect);
                } else {
                    selectAllView.setText(R.string.home_select_all);
                }
                // Delete is highlighted once at least one record is selected. The count label uses
                // the selection size as both the plural quantity and the number, so 2 selections
                // show the plural form with 2.
                deleteView.setSelected(selections.size() != 0);
                adapter.notifyItemChanged(position);
                selectNumText.setText(getResources().getQuantityString(R.plurals.home_select_num3,
                    selections.size(), selections.size()));
            }
        };
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records are queried again each time the fragment resumes.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the delete confirmation only when the host activity and result are non-null and the
     * fragment holds at least one record. The dialog's confirmListener is then set to a
     * DeleteRecordsCallback that holds this fragment and result.
     */
    public void showDeleteDialog(ArrayList result) {
        if (hostActivity != null && result != null) {
            ArrayList currentRecords = records;
            if (currentRecords != null && !currentRecords.isEmpty()) {
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(hostActivity);
                dialog.show();
                dialog.confirmListener = new DeleteRecordsCallback(this, result);
            }
        }
    }

}
