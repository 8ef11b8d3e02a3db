/*
 * Describes a gift shown with a special effect: the item id, name, image address and count,
 * whether it was bought, a title, and the sender's and receiver's details. Every one of the
 * fourteen public fields also has a matching getter and setter, so callers can use either style.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class SpecialEffectGift implements Serializable {
	public String goodImgAddr;//物品图片地址
	/**
	 * goodsId is a long while goodsNum is an int.
	 */
	public long goodsId;//礼物的id
	public String goodsName;//礼物的名字
	public int goodsNum;//礼物赠送的数量
	/**
	 * False by default; it is read through isPurchase.
	 */
	public boolean purchase;//是否是购买的礼物
	public String receiverAppId;//接收者信息
	public String receiverNickName;
	public String receiverUserId;
	/**
	 * An int here, unlike the BigDecimal vigor in AccountBalanceChanged.
	 */
	public int receiverVigor;

	public String senderAppId;//发送者信息
	public String senderHeadImage;
	public String senderNickName;
	public String senderUserId;
	public String title;

	public String getGoodImgAddr() {
		return goodImgAddr;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public String getReceiverAppId() {
		return receiverAppId;
	}

	public String getReceiverNickName() {
		return receiverNickName;
	}

	public String getReceiverUserId() {
		return receiverUserId;
	}

	public int getReceiverVigor() {
		return receiverVigor;
	}

	public String getSenderAppId() {
		return senderAppId;
	}

	public String getSenderHeadImage() {
		return senderHeadImage;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * This boolean getter uses the is prefix, so bean tools see the property as purchase.
	 */
	public boolean isPurchase() {
		return purchase;
	}

	public void setGoodImgAddr(String goodImgAddr) {
		this.goodImgAddr = goodImgAddr;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setPurchase(boolean purchase) {
		this.purchase = purchase;
	}

	public void setReceiverAppId(String receiverAppId) {
		this.receiverAppId = receiverAppId;
	}

	public void setReceiverNickName(String receiverNickName) {
		this.receiverNickName = receiverNickName;
	}

	public void setReceiverUserId(String receiverUserId) {
		this.receiverUserId = receiverUserId;
	}

	public void setReceiverVigor(int receiverVigor) {
		this.receiverVigor = receiverVigor;
	}

	public void setSenderAppId(String senderAppId) {
		this.senderAppId = senderAppId;
	}

	public void setSenderHeadImage(String senderHeadImage) {
		this.senderHeadImage = senderHeadImage;
	}

	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
