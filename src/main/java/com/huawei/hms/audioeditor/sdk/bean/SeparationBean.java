/*
 * Holds one separated audio track: its instrument id, input and output paths, description, file
 * key, selection flag and separation status. The class is Serializable, and with Gson the
 * instrument field is read from and written as "id". Equality and hashing use only instrument, so
 * two beans for the same instrument count as equal whatever their paths, status or selection. This
 * matters when beans are kept in sets or looked up in lists.
 */
package com.huawei.hms.audioeditor.sdk.bean;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import model2.CustomFieldHolder;

public class SeparationBean extends CustomFieldHolder implements Serializable {

    /**
     * 未分离
     */
    public static final int STATUS_UN_EXTRACT = 0;
    /**
     * 分离中
     */
    public static final int STATUS_EXTRACT_ING = 1;
    /**
     * 分离成功
     */
    public static final int STATUS_EXTRACT_SUCCESS = 2;
    /**
     * 分离失败
     */
    public static final int STATUS_EXTRACT_FAIL = 3;

    /**
     * A fixed serial version lets stored forms load as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 2529988574554085312L;

    /**
     * file key
     */
    private String fileKey;

    /**
     * 乐器
     */
    @SerializedName("id")
    private String instrument;

    /**
     * 输出音频文件路径
     */
    private String outAudioPath;

    /**
     * 输入文件路径
     */
    private String inAudioPath;

    /**
     * 音轨的描述
     */
    private String desc;

    /**
     * 默认未选中
     */
    private boolean isChecked;

    /**
     * 默认未分离
     */
    private int status = STATUS_UN_EXTRACT;

    public String getDesc() {
        return desc;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getInAudioPath() {
        return inAudioPath;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getOutAudioPath() {
        return outAudioPath;
    }

    public int getStatus() {
        return status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setInAudioPath(String inAudioPath) {
        this.inAudioPath = inAudioPath;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setOutAudioPath(String outAudioPath) {
        this.outAudioPath = outAudioPath;
    }

    /**
     * No range check is made, so any int is stored, not only the four STATUS_ constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        // Hashing uses only instrument, matching equals; a null instrument hashes to 31.
        return Objects.hash(instrument);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a subclass instance never equals a SeparationBean, even with
        // the same instrument.
        if (obj == null || SeparationBean.class != obj.getClass()) {
            return false;
        }
        SeparationBean divideBean = (SeparationBean) obj;
        return Objects.equals(instrument, divideBean.instrument);

    }

    @Override
    public String toString() {
        // The label reads DivideBean, not the class name.
        return "DivideBean{" +
                "fileKey='" + fileKey + '\'' +
                ", instrument='" + instrument + '\'' +
                ", outAudioPath='" + outAudioPath + '\'' +
                ", inAudioPath='" + inAudioPath + '\'' +
                ", desc='" + desc + '\'' +
                ", isChecked=" + isChecked +
                ", status=" + status +
                '}';
    }
}
