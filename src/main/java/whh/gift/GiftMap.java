package whh.gift;

import java.io.Serializable;

/**
 * One gift of the server's goods list (queryGoods): price in gold, picture and, for animated gifts,
 * the WebP effect with its size in bytes and display time in ms.
 */
public class GiftMap implements Serializable {
    public String goodsId;
    public String goodsName;
    public String goodsPic;
    public int price;
    public String animationUrl;
    public long fileSize;
    public long showDuration;
}
