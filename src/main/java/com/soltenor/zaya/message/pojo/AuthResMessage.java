/*
 * Result of socket authentication, made up of a status code, an error message and an encryption
 * key. Code 0 means authenticated, and codes 1 to 5 have named constants.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class AuthResMessage implements Serializable {

	/**
	 * 认证返回状态码
	 */
	public int code;

	/**
	 * 错误信息
	 */
	public String errMsg;
	
	/**
	 * 秘钥
	 */
	public String encryptKey;



	/**
	 * 0--认证通过
	 * 1--参数不足
	 * 2--TOKEN错误
	 * 3--CRC错误
	 * 4--加解密密钥交换错误
	 * 5--Token已刷新 */

	//参数错误
	public static final int PARAM_ERROR = 1;
	//token错误
	public static final int TOKEN_INVALID = 2;
	//CRC错误
	public static final int CRC_ERROR = 3;
	//加解密密钥交换错误,拒绝服务
	public static final int TEAKEY_ERROR = 4;
	//token已被刷新
	public static final int TOKEN_REPLACEED = 5;


	public int getCode() {
		return code;
	}

	/**
	 * Returns encryptKey, the same field that setEncryptKey writes.
	 */
	public String getEncryKey() {
		return encryptKey;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Only code 0 counts as authenticated, so any other value, including codes with no constant,
	 * gives false.
	 */
	public boolean isAuthed(){
		return code==0;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setEncryptKey(String encryKey) {
		this.encryptKey = encryKey;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
