/*
 * Describes one choosable attribute value inside an attribute group, with its ids and display
 * texts plus two flags: whether it can be clicked and whether it is selected. The constructor
 * fixes the clickable flag. Selection always starts off and changes only through setSelected.
 */
package com.zenbetro.factory.model.bean.first;

public class Spec {

    private int attributeGroupId;
    private String attributeGroupText;
    private int attributeId;
    private String attributeText;
    /**
     * The initializer is always overwritten, since the single constructor assigns this field from
     * its argument.
     */
    private boolean isClickAble=true;
    /**
     * Left out of the constructor, so every new instance starts unselected.
     */
    private boolean isSelected=false;

    /**
     * Both ids and both texts are stored as given, with no check that the attribute belongs to the
     * group.
     */
    public Spec(int attributeGroupId, String attributeGroupText, int attributeId, String attributeText, boolean isClickAble) {
        this.attributeGroupId = attributeGroupId;
        this.attributeGroupText = attributeGroupText;
        this.attributeId = attributeId;
        this.attributeText = attributeText;
        this.isClickAble = isClickAble;
    }

    public int getAttributeGroupId() {
        return attributeGroupId;
    }

    public void setAttributeGroupId(int attributeGroupId) {
        this.attributeGroupId = attributeGroupId;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeGroupText() {
        return attributeGroupText;
    }

    public void setAttributeGroupText(String attributeGroupText) {
        this.attributeGroupText = attributeGroupText;
    }

    public String getAttributeText() {
        return attributeText;
    }

    public void setAttributeText(String attributeText) {
        this.attributeText = attributeText;
    }

    public boolean isClickAble() {
        return isClickAble;
    }

    public void setClickAble(boolean clickAble) {
        isClickAble = clickAble;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves out both group fields, so two values from different groups with the same attribute id
     * and text print alike.
     */
    @Override
    public String toString() {
        return "Spec{" +
                "attributeId=" + attributeId +
                ", attributeText='" + attributeText + '\'' +
                ", isClickAble=" + isClickAble +
                ", isSelected=" + isSelected +
                '}';
    }
}
