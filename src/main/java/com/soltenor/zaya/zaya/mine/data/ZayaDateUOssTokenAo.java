package com.soltenor.zaya.zaya.mine.data;

import java.io.Serializable;

/**
 * Request of an upload token for one file; sign covers appKey, the upload path and timestamp.
 */
public class ZayaDateUOssTokenAo implements Serializable {
    public String timestamp;
    public String productId;
    public String sign;
    public String fileName;
    public String privatelyStore;
    public String appKey;
}
