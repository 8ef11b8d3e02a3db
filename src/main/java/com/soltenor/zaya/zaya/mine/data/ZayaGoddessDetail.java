package com.soltenor.zaya.zaya.mine.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An anchor's profile page: identity, looks, price and pictures.
 */
public class ZayaGoddessDetail implements Serializable {
    public String vsId;
    public String userId;
    public String appId;
    public int grade;
    public String regionName;
    public String flagUrl;
    public int role;
    public String nickName;
    public String cover;
    public String headImg;
    public int price;
    public int age;
    public int gender;
    public int status;
    public String description;
    public List<String> covers;
    public ArrayList<ZayaSecretPicBean> secrets;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppId() {
        return appId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPrice() {
        return price;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public ArrayList<ZayaSecretPicBean> getSecrets() {
        return secrets;
    }

    public void setSecrets(ArrayList<ZayaSecretPicBean> secrets) {
        this.secrets = secrets;
    }
}
