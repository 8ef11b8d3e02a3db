/*
 * Holds a socket endpoint that is fixed at construction, plus credentials that stay mutable. The
 * nested Builder fills in those credentials. Its build() returns the config only when ip, appId,
 * userId and token are all non-empty, and returns null otherwise.
 */
package app.socket;

import android.text.TextUtils;

/**
 * 连接管理器配置参数
 */
public final class ConnectionConfig {

    //socket ip地址
    public final String ip;
    //socket 端口
    public final int port;

    //用户ID
    public String userId;
    //token
    public String token;
    //应用ID
    public String appId;
    //应用KEY
    public String appKey;

    public ConnectionConfig(String ip,int port){
        this.ip = ip;
        this.port = port;
    }


    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder{
        /**
         * Every setter writes into this one instance, and build() hands out the same object rather
         * than a copy.
         */
        public ConnectionConfig config ;
        public Builder(String ip,int port){
            config = new ConnectionConfig(ip,port);
        }
        public Builder setUserId(String userId){
            this.config.userId = userId;
            return this;
        }

        public Builder setToken(String token){
            this.config.token = token;
            return this;
        }

        public Builder setAppId(String appId){
            this.config.appId = appId;
            return this;
        }
        public Builder setAppKey(String appKey){
            this.config.appKey = appKey;
            return this;
        }

        /**
         * appKey and port are not checked, so they may be empty or zero. If build() returned null,
         * calling a setter and then build() again can still succeed.
         */
        public ConnectionConfig build(){
            if (TextUtils.isEmpty(config.ip)
                    ||TextUtils.isEmpty(config.appId)
                    ||TextUtils.isEmpty(config.userId)
                    ||TextUtils.isEmpty(config.token)){
                return null;
            }
            return config;
        }

    }
}
