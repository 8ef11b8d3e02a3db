package whh.gift.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Asks for the goods the user owns and may send for free.
 */
public class GoodsAo extends BaseAo {
    public String userId;
}
