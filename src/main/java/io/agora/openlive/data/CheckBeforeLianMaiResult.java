package io.agora.openlive.data;

import com.soltenor.zaya.zaya.home.data.AnchorShowItem;

import java.io.Serializable;
import java.util.List;

/**
 * Whether the anchor can be called now; if not, anchors offered instead.
 */
public class CheckBeforeLianMaiResult implements Serializable {
    public boolean checkResult;
    public List<AnchorShowItem> angleList;
}
