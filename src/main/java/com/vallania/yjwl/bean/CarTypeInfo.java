/*
 * Describes one vehicle type for display: an icon, title/value string pairs for load, size and
 * volume, tip codes, and fee and waiting-time texts. Only the type code is remapped, from the JSON
 * key vhType to the field type; the other fields use their own names as keys. The fee and waiting
 * fields have getters but no setters.
 */
package com.vallania.yjwl.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarTypeInfo implements Serializable{
    /**
     * Gson fills this field from vhType, so a payload key named type leaves it null.
     */
    @SerializedName("vhType")
    private String type;//车辆类型编码
    private String name;//车辆名称
    private String img;//小图标
    private String loadTitle;//最大装载标题
    private String loadValue;//最大装载值
    private String sizeTitle;//尺寸标题
    private String sizeValue;//尺寸值
    private String volumeTitle;//容积标题
    private String volumeValue;//容积值
    /**
     * The tags are integer codes, not text. This class holds no mapping from code to label, and
     * the list stays null when the key is absent.
     */
    private List<Integer> tips;//装载标签
    private String feeDetailDesc;

    private String waitDescHighlight;
    private String waitTimeoutDesc;

    public String getFeeDetailDesc() {
        return feeDetailDesc;
    }

    /**
     * The getter spells TimeOut with a capital O, while the field, and therefore the JSON key, is
     * waitTimeoutDesc.
     */
    public String getWaitTimeOutDesc() {
        return waitTimeoutDesc;
    }

    public String getWaitDescHighlight() {
        return waitDescHighlight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLoadTitle() {
        return loadTitle;
    }

    public void setLoadTitle(String loadTitle) {
        this.loadTitle = loadTitle;
    }

    public String getLoadValue() {
        return loadValue;
    }

    public void setLoadValue(String loadValue) {
        this.loadValue = loadValue;
    }

    public String getSizeTitle() {
        return sizeTitle;
    }

    public void setSizeTitle(String sizeTitle) {
        this.sizeTitle = sizeTitle;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public String getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(String volumeValue) {
        this.volumeValue = volumeValue;
    }

    public List<Integer> getTips() {
        return tips;
    }

    public void setTips(List<Integer> tips) {
        this.tips = tips;
    }
}
