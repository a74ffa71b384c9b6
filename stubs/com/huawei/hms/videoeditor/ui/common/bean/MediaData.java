// Stands in for the video-editor UI kit's MediaData (not in the tree, not served): a picked media item, with the
// fields the SDK parts copy; their types are not known here, so they are held as Object.
package com.huawei.hms.videoeditor.ui.common.bean;

public class MediaData {
    public Object u;
    public Object v;
    public Object w;
    public Object x;
    public Object y;
    public Object z;
    public Object A;
    public Object B;
    public Object W;
    public Object C;
    public Object D;
    public Object R;
    public Object U;
    public Object F;
    public Object G;
    public Object H;
    public Object I;
    public Object J;
    public Object K;
    public Object O;
    public Object P;
    public Object Q;
    public Object Z;
    public Object f0;
    public Object X;
    public Object Y;
}
