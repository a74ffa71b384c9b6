// Stands in for the video-editor UI kit's base screen (not in the tree): the activity it shows in
// (`w`). A screen with a layout (getLayoutId) gets it inflated; once the view exists its host
// (hostActivity, also the owner of shared models, viewModelOwner, made by viewModelFactory) is set
// and bindViews, initViews, observeViewModel and bindListeners run in that order; releaseResources
// runs when the view goes.
package com.huawei.hms.videoeditor.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class BaseFragment extends Fragment {
    public Activity w;
    public FragmentActivity hostActivity;
    public ViewModelStoreOwner viewModelOwner;
    public ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.NewInstanceFactory();

    public int getLayoutId() {
        return 0;
    }

    public int getPageType() {
        return 0;
    }

    public void bindViews(View view) {
    }

    public void initViews() {
    }

    public void observeViewModel() {
    }

    public void bindListeners() {
    }

    public void releaseResources() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = requireActivity();
        w = hostActivity;
        viewModelOwner = hostActivity;
        bindViews(view);
        initViews();
        observeViewModel();
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }
}
