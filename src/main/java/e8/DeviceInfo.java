/*
 * Extends Response2 with the page's list and the column's total, so contents can hold fewer items
 * than total.
 */
package e8;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

import java.util.List;

import request.Response2;

/**
 * One page of a column's materials and how many the column holds in all.
 */
public final class DeviceInfo extends Response2 {
    public List<MaterialsCutContent> contents;
    public int total;
}
