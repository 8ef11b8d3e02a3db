/*
 * Holds an int and two strings as public mutable fields, all set by the only constructor, and is
 * Serializable through default field serialization.
 */
package com.soltenor.zaya.common.bean;

import java.io.Serializable;

public class CountryBean implements Serializable {
    public int iv_contry;
    public String contryName;
    public String contryNum;


    public CountryBean(int iv_contry, String contryName, String contryNum) {
        this.iv_contry = iv_contry;
        this.contryName = contryName;
        this.contryNum = contryNum;
    }


}
