/*
 * Face-detection result for one user: whether a face was detected and whether a mosaic applies.
 * There is only the three-argument constructor, so creating an instance needs all three values.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class FaceDetechMessage implements Serializable {

	private String userId;
	private boolean faceDeteched;
	private boolean mosaic;

	public FaceDetechMessage(String userId, boolean faceDeteched, boolean mosaic) {
		this.faceDeteched = faceDeteched;
		this.userId = userId;
		this.mosaic = mosaic;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isFaceDeteched() {
		return faceDeteched;
	}

	public boolean isMosaic() {
		return mosaic;
	}

	public void setFaceDeteched(boolean faceDeteched) {
		this.faceDeteched = faceDeteched;
	}

	public void setMosaic(boolean mosaic) {
		this.mosaic = mosaic;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
