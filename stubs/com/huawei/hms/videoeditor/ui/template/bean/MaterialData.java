// Stands in for the video-editor UI kit's MaterialData (not in the tree, not served): a template material item, with the
// fields the SDK parts copy; their types are not known here, so they are held as Object.
package com.huawei.hms.videoeditor.ui.template.bean;

public class MaterialData {
    public Object n;
    public Object t;
    public Object u;
    public Object v;
    public Object w;
    public Object x;
    public Object y;
    public Object z;
    public Object C;
    public Object A;
    public Object B;
    public Object D;
    public Object E;
    public Object F;
    public Object G;
    public Object H;
    public Object I;
    public Object J;
    public Object K;
    public Object N;
    public Object L;
    public Object M;
    public Object Q;
    public Object R;
    public Object O;
    public Object P;
}
