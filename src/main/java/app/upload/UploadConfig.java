package app.upload;

import app.upload.callback.UploadCallback;

/**
 * What one upload needs: the local file, the name it gets on the server, the token that grants the
 * upload, and the callback.
 */
public class UploadConfig {
    public final String filePath;
    public final String fileName;
    public final OssToken token;
    public final UploadCallback callback;

    private UploadConfig(Builder builder) {
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.token = builder.token;
        this.callback = builder.callback;
    }

    /**
     * Upload grant from the server. The file goes to uploadHost under filePath + fileName and is
     * then reachable under accessUrl with the same key.
     */
    public static class OssToken {
        public final String ossType;
        public final long expirySeconds;
        public final String accessKey;
        public final String accessSecret;
        public final String securityToken;
        public final String uploadHost;
        public final String filePath;
        public final String region;
        public final String bucket;
        public final String accessUrl;

        public OssToken(String ossType, long expirySeconds, String accessKey, String accessSecret, String securityToken,
                        String uploadHost, String filePath, String region, String bucket, String accessUrl) {
            this.ossType = ossType;
            this.expirySeconds = expirySeconds;
            this.accessKey = accessKey;
            this.accessSecret = accessSecret;
            this.securityToken = securityToken;
            this.uploadHost = uploadHost;
            this.filePath = filePath;
            this.region = region;
            this.bucket = bucket;
            this.accessUrl = accessUrl;
        }
    }

    public static class Builder {
        private String filePath;
        private String fileName;
        private OssToken token;
        private UploadCallback callback;

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setToken(OssToken token) {
            this.token = token;
            return this;
        }

        public Builder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadConfig build() {
            return new UploadConfig(this);
        }
    }
}
