/*
 * Plain holder for a list item's name, age text, area and integer rank, all set through its only
 * constructor.
 */
package com.soltenor.zaya.zaya.home.data;

public class ItemInfo {

  public String name;

  public String age;
  /**
   * 地区
   */
  public String area;

  public int rank;


  public ItemInfo(String name, String age, String area, int rank) {
    this.name = name;
    this.age = age;
    this.area = area;
    this.rank = rank;
  }
}
