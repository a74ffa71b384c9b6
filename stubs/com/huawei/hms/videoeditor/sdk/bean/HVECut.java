// Stands in for the video-editor SDK core's crop bean HVECut (not in the tree, not served): the crop
// box as GL corner coordinates, with its size and the largest size it may take.
package com.huawei.hms.videoeditor.sdk.bean;

public final class HVECut {
    private final float glLeftBottomX;
    private final float glLeftBottomY;
    private final float glRightTopX;
    private final float glRightTopY;
    private float width;
    private float height;
    private float widthMax;
    private float heightMax;

    public HVECut(float glLeftBottomX, float glLeftBottomY, float glRightTopX, float glRightTopY) {
        this.glLeftBottomX = glLeftBottomX;
        this.glLeftBottomY = glLeftBottomY;
        this.glRightTopX = glRightTopX;
        this.glRightTopY = glRightTopY;
    }

    public float getGlLeftBottomX() {
        return glLeftBottomX;
    }

    public float getGlLeftBottomY() {
        return glLeftBottomY;
    }

    public float getGlRightTopX() {
        return glRightTopX;
    }

    public float getGlRightTopY() {
        return glRightTopY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidthMax() {
        return widthMax;
    }

    public void setWidthMax(float widthMax) {
        this.widthMax = widthMax;
    }

    public float getHeightMax() {
        return heightMax;
    }

    public void setHeightMax(float heightMax) {
        this.heightMax = heightMax;
    }
}
