/*
 * Probes the device once, at construction. It records whether the codec supports resolution 4096
 * and whether the product model matches either of two keys checked with isSupportedDevice, and
 * stores both results as fields.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.util.b_2;

import analytics.AppContextHolder;

import codec.CodecSupport;

import logging.Logger2;

import time.EditorUtils;

public class VerificationViewModel extends AndroidViewModel {

    public final boolean supportsHighRes;
    /**
     * The Editor object
     */
    public HuaweiVideoEditor editor;

    public boolean isNova9 = false;

    public VerificationViewModel(@NonNull Application application) {
        super(application);
        supportsHighRes = CodecSupport.supportsResolution(4096, AppContextHolder.getContext());
        // Either model key sets the flag, which is logged right after.
        isNova9 = EditorUtils.isSupportedDevice("productModelForNOVA9") || EditorUtils.isSupportedDevice("productModelForNOVA10");
        Logger2.info("[onCreate] current device is nova9 : " + isNova9);
        if (!isNova9) {
            b_2.a_2.a.getClass();
        }
    }
}
