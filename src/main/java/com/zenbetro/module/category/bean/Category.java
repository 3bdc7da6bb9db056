/*
 * Row model for the category screen. The two-argument constructor builds a plain id and name
 * entry, and the full constructor builds right-list rows, where isTitle marks a header and tag
 * links the row to a left-list position. Only isTitle, id, name, image and tag have getters.
 */
package com.zenbetro.module.category.bean;

/**
 * 分类。分类页右侧列表中，标题(isTitle)和它的子分类带同一个 tag(左侧列表的位置)。
 */
public class Category {

    private boolean isTitle;
    private int id;
    private int pid;
    private String type;
    private String name;
    private String nickname;
    private String image;
    private String tag;

    /**
     * This leaves isTitle false, pid at 0, and type, nickname, image and tag null, so rows built
     * this way carry no tag to match against a left-list position.
     */
    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Category(boolean isTitle, int id, int pid, String type, String name, String nickname, String image, String tag) {
        this.isTitle = isTitle;
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.name = name;
        this.nickname = nickname;
        this.image = image;
        this.tag = tag;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }
}
