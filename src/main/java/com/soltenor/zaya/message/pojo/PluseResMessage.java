/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class PluseResMessage implements Serializable {
}
