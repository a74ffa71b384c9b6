package com.welsalia.base;

import androidx.databinding.MergedDataBinderMapper;

/**
 * The data-binding mapper of this framework module. The app uses none of the module's layouts, so
 * it holds no mapper of its own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
