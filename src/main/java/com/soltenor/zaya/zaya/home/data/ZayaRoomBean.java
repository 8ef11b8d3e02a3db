/*
 * Serializable user or room entry read by Gson, with JSON aliases for the nickname and online
 * count, that also serves as a multi-type adapter item. Its item type is forced to Type_normal
 * whenever an app or user id is present, and otherwise falls back to a value set from outside.
 * getFreeCardState compares the price with a service-provided limit and the session's link card
 * count. getRegionName maps region names to short codes.
 */
package com.soltenor.zaya.zaya.home.data;

import android.text.TextUtils;

import app.socket.ServiceLocator;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserSession;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZayaRoomBean implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {

  public static final int Type_normal = 10001;
  public static final int Type_tips = 10002;

  /**
   * Gson fills this from either "nickName" or "nickname".
   */
  @SerializedName(value="nickName",alternate = "nickname")
  public String nickName;
  public String userName;
  public String headImg;
  public String flagUrl;
  public int age;
  public int gender;
  public String appId;
  public String uid;
  public String userId;

  public String covers;
  public String cover;
  public int status;
  public long income;
  public int level;
  public String regionName;
  public String imgUrl;


  public String index;

  public String token;

  /**
   * Decimal text with default "200". getFreeCardState parses it, so a non-numeric value makes that
   * check false.
   */
  public String price = "200";
  public String vsId;

  public boolean needGo = false;
  public boolean isSuperAnchor;

  /**
   * Gson fills this from either "onlineNumber" or "numbers"; it stays null when both are absent.
   */
  @SerializedName(value = "onlineNumber",alternate = "numbers")
  public Integer onlineNumber;
  public Integer roomMembers;

  public String role;
  public int identification;
  public int hotFlag;
  public int starFlag;
  public String secretUrl;
  public String callUrl;
  public String videoCoverUrl;
  public String videoUrl;
  public String hasVideo;
  public int streamType;
  //匹配度
  public int affinity;

  public String description;

  public String afterMsg;

  private int itemType;

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public int getItemType() {
    // Any entry with an app or user id counts as normal. Only entries with both null use the value
    // passed to setItemType, for example Type_tips.
    if (appId != null || userId != null){
      return Type_normal;
    }
    return itemType;
  }

  public boolean getFreeCardState() {
    try {
      // True only when the price (for example the default 200) is at most the service's free-card
      // link price and the session holds at least one link card. A parse failure or any exception
      // from the lookup gives false.
      return Integer.parseInt(price) <= ServiceLocator.getService(ZayaService.class).getFreecardlinkPrice() && UserSession.linkCardNum > 0 ;
    } catch (Exception e) {
    }
    return false;
  }

  public String getRegionName() {
    // Same mapping as QueryStatusListBean: empty text, "null" or "India" give "IND", Philippines
    // and Vietnam become "PH" and "VN", and other names pass through.
    if (!TextUtils.isEmpty(regionName) && !"null".equals(regionName) && !"India".equals(regionName)) {
      if ("Philippines".equals(regionName)) {
        return "PH";
      } else if ("Vietnam".equals(regionName)) {
        return "VN";
      } else {
        return regionName;
      }
    } else {
      return "IND";
    }

  }
}
