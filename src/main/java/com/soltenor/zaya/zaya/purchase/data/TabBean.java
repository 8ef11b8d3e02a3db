package com.soltenor.zaya.zaya.purchase.data;

import java.io.Serializable;

/**
 * Reply of getPageStyle. No caller reads a field of it.
 */
public class TabBean implements Serializable {
}
