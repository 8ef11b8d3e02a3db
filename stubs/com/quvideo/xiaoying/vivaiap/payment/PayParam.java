// Stand-in for the QuVideo in-app payment SDK (what to pay for: channel, product id and extra options).
package com.quvideo.xiaoying.vivaiap.payment;

import android.os.Bundle;

public class PayParam {
    private final String channel;
    private final String goodsId;
    private final Bundle extra = new Bundle();

    private PayParam(String channel, String goodsId) {
        this.channel = channel;
        this.goodsId = goodsId;
    }

    public String getChannel() {
        return channel;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Bundle getExtra() {
        return extra;
    }

    public static class Builder {
        private final String channel;
        private final String goodsId;

        public Builder(String channel, String goodsId) {
            this.channel = channel;
            this.goodsId = goodsId;
        }

        public PayParam build() {
            if (goodsId == null || goodsId.isEmpty()) {
                throw new IllegalArgumentException("goodsId must be set");
            }
            return new PayParam(channel, goodsId);
        }
    }
}
