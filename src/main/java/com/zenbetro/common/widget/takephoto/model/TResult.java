/*
 * Carries the images from one capture or pick; getImages returns the same list reference that was
 * passed to the constructor.
 */
package com.zenbetro.common.widget.takephoto.model;

import java.util.ArrayList;

/**
 * 一次拍照或选图的结果
 */
public class TResult {

    private ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
