package mahal.com.oss;

import java.io.Serializable;

/**
 * Upload token: where and with which credentials one file is uploaded, and its public address.
 */
public class MahalOssToken implements Serializable {
    public String ossType;
    public long expirySeconds;
    public String accessKey;
    public String accessSecret;
    public String securityToken;
    public String uploadHost;
    public String filePath;
    public String region;
    public String bucket;
    public String accessUrl;
}
