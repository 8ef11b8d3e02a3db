package io.agora.openlive.helper;

import java.io.Serializable;

/**
 * Answer of requestLink and acceptLink: the channel and live id of the link and, once the link may
 * be joined, its RTC token.
 */
public class LinkTokenBean implements Serializable {
    public String token;
    public String cname;
    public String liveId;
}
