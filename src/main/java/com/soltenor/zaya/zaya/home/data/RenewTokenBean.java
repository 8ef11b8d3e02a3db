package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * Reply of renewToken. No caller reads a field of it.
 */
public class RenewTokenBean implements Serializable {
}
