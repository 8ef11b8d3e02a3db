/*
 * Serializable routing response giving a zone code, group id, country and a list of domain and URL
 * pairs, each with a readable toString.
 */
package com.soltenor.zaya.zaya.login;

import java.io.Serializable;
import java.util.List;

public class QueryRouterDomainsBean implements Serializable {

    public int zoneCode;

    public int groupId;

    public String country;

    public List<DomainBean> domainList;

    /**
     * One routing entry, printed as DomainBean{domain='…', url='…'}.
     */
    public static class DomainBean implements Serializable{
        public String domain;
        public String url;

        @Override
        public String toString() {
            return "DomainBean{" +
                    "domain='" + domain + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Embeds domainList through the list's own toString, which prints each DomainBean in turn, for
     * example [DomainBean{domain='a', url='b'}]. A null list prints as null.
     */
    @Override
    public String toString() {
        return "QueryRouterDomainsBean{" +
                "zoneCode=" + zoneCode +
                ", groupId=" + groupId +
                ", country='" + country + '\'' +
                ", domainList=" + domainList +
                '}';
    }
}
