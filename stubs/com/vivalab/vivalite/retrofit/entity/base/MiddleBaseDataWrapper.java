// Stand-in for the VivaLab retrofit response wrapper (the server's code, message and data of one reply; code 200 is success).
package com.vivalab.vivalite.retrofit.entity.base;

import java.io.Serializable;

public class MiddleBaseDataWrapper<T> implements Serializable {

    public int code;
    public String message;
    public T data;
}
