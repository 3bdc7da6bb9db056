/*
 * An immutable pair of a local path and a cell type; callers compare getType() with "photo" or
 * "add" to choose which cell to show.
 */
package com.zenbetro.module.center.bean;

/**
 * 评价页照片列表的一项：type 为 "photo"(已选照片，imgPath 为本地路径)或 "add"(添加按钮)
 */
public class Photo {

    private String imgPath;
    private String type;

    public Photo(String imgPath, String type) {
        this.imgPath = imgPath;
        this.type = type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getType() {
        return type;
    }
}
