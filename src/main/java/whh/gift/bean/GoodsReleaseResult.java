package whh.gift.bean;

import java.io.Serializable;

/**
 * A gift the user owns, and how many.
 */
public class GoodsReleaseResult implements Serializable {
    public String goodsId;
    public int goodsNum;
}
