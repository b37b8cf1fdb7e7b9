/*
 * Node of a category tree with an integer id, a name, an upward parent link and an ordered child
 * list.
 */
package com.norlezo.common.model;

import java.util.ArrayList;

/**
 * One AdPay ad category of the tree that CategoryParser builds: id, name, parent and children.
 */
public class Category {

    private int mId;
    private String mName;
    private Category mParent;
    /**
     * getChildren returns this live list, and setParent and addChild do not update each other, so
     * a builder must call both to keep the links in step.
     */
    private final ArrayList<Category> mChildren = new ArrayList<Category>();

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Category getParent() {
        return mParent;
    }

    public void setParent(Category parent) {
        mParent = parent;
    }

    public void addChild(Category child) {
        mChildren.add(child);
    }

    public ArrayList<Category> getChildren() {
        return mChildren;
    }

    public boolean hasChildren() {
        return mChildren.size() > 0;
    }
}
