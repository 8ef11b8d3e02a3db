package whh.gift.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Asks for the gifts offered in a scene ("videocall", "chatpage").
 */
public class GiftAo extends BaseAo {
    public String userId;
    public String scene;
}
