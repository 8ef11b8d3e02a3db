package whh.gift.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Sends goodsNum of goodsId from userId to the receiver, in a scene (a call channel in cname).
 */
public class SendGiftAo extends BaseAo {
    public String userId;
    public String receiverUserId;
    public String receiverAppId;
    public String receiverVsId;
    public String goodsId;
    public int goodsNum;
    public String scene;
    public String cname;
}
