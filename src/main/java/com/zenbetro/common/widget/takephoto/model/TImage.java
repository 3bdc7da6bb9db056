/*
 * Wraps the local file path of one picked or captured image; the path is set once in the
 * constructor.
 */
package com.zenbetro.common.widget.takephoto.model;

/**
 * 取到的一张图片：本地文件路径(启用压缩时为压缩后的文件)
 */
public class TImage {

    private String path;

    public TImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
