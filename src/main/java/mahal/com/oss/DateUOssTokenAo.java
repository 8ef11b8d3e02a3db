package mahal.com.oss;

import java.io.Serializable;

/**
 * Request of an upload token for one file (server method "upload"); sign covers appKey, the upload
 * path and timestamp.
 */
public class DateUOssTokenAo implements Serializable {
    public String timestamp;
    public String productId;
    public String sign;
    public String fileName;
    public String privatelyStore;
    public String appKey;
}
