/*
 * Gson model of one node in a tree: it carries its own URN, its parent's URN, names in the VN and
 * EN fields, a path, a group number and a children list. Every field is set only by Gson or the
 * setters, and each getter returns the stored reference itself, so a list obtained from it is
 * shared with this object rather than copied.
 */
package com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @Expose
    @SerializedName("accessaryURN")
    private String accessaryURN;
    @Expose
    @SerializedName("nameVN")
    private String nameVN;
    @Expose
    @SerializedName("nameEN")
    private String nameEN;
    @Expose
    @SerializedName("parentURN")
    private String parentURN;
    /**
     * Starts null and stays null when the key is missing; as a List<Object> Gson fills it with its
     * generic types, so JSON objects arrive as maps and numbers as Double, and callers must cast.
     */
    @Expose
    @SerializedName("pathNameStack")
    private List<Object> pathNameStack = null;
    @Expose
    @SerializedName("pathName")
    private String pathName;
    @Expose
    @SerializedName("carGroup")
    private Integer carGroup;
    @Expose
    @SerializedName("label")
    private String label;
    /**
     * Untyped like expanded and data: Gson stores whatever JSON value arrives, e.g. true as
     * Boolean, 1 as Double 1.0, or an object as a map.
     */
    @Expose
    @SerializedName("isUpdate")
    private Object isUpdate;
    @Expose
    @SerializedName("expanded")
    private Object expanded;
    @Expose
    @SerializedName("data")
    private Object data;
    /**
     * Child nodes arrive as generic maps, not as Data instances, so walking the tree means reading
     * each map by key.
     */
    @Expose
    @SerializedName("children")
    private List<Object> children = null;
    @SerializedName("url")
    private String imagePath;


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAccessaryURN() {
        return accessaryURN;
    }

    public void setAccessaryURN(String accessaryURN) {
        this.accessaryURN = accessaryURN;
    }

    public String getNameVN() {
        return nameVN;
    }

    public void setNameVN(String nameVN) {
        this.nameVN = nameVN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getParentURN() {
        return parentURN;
    }

    public void setParentURN(String parentURN) {
        this.parentURN = parentURN;
    }

    public List<Object> getPathNameStack() {
        return pathNameStack;
    }

    public void setPathNameStack(List<Object> pathNameStack) {
        this.pathNameStack = pathNameStack;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public Integer getCarGroup() {
        return carGroup;
    }

    public void setCarGroup(Integer carGroup) {
        this.carGroup = carGroup;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(Object isUpdate) {
        this.isUpdate = isUpdate;
    }

    public Object getExpanded() {
        return expanded;
    }

    public void setExpanded(Object expanded) {
        this.expanded = expanded;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<Object> getChildren() {
        return children;
    }

    public void setChildren(List<Object> children) {
        this.children = children;
    }



}
