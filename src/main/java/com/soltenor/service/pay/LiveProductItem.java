/*
 * Holds one purchasable product as a serializable bean: private fields with getters and setters,
 * plus public fields read and written directly. Unset fields keep Java defaults, so numbers are 0,
 * enable is false and strings are null.
 */
package com.soltenor.service.pay;

import java.io.Serializable;

public class LiveProductItem implements Serializable {
    private int channel;

    private String configId;

    private int discount;

    private boolean enable;

    /**
     * Kept as a raw string; nothing here parses it into a date.
     */
    private String gmtCreate;

    private String gmtModify;

    /**
     * price is a double while origPrice is a String, so comparing them means parsing origPrice
     * first.
     */
    private double price;

    private String productId;
    /**
     * These public fields have no accessors, so code that only uses the getters and setters never
     * reads or copies them.
     */
    public int type;

    public int showType;
    public String title;
    public int abVersion;
    public String desc;
    public int awardValue;
    public String origPrice;

    private String name;
    private int id;
    private int itemCount;
    private int itemOrigCount;
    private int itemType;

    public int getChannel() {
        return channel;
    }

    public String getConfigId() {
        return configId;
    }

    public int getDiscount() {
        return discount;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModify() {
        return gmtModify;
    }

    public int getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getItemOrigCount() {
        return itemOrigCount;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * title is public and has this getter but no setter, so it is written by assigning the field.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Uses the is-prefix for the boolean enable, which stays false until setEnable is called.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemOrigCount(int itemOrigCount) {
        this.itemOrigCount = itemOrigCount;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
