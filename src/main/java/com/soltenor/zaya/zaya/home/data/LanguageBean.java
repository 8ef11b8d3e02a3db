package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * One entry of the anchor-list language filter: the label shown, an id, and the acronym that is
 * stored and sent as the list's lang (for example "HI").
 */
public class LanguageBean implements Serializable {

    private String name;
    private String id;
    private String acronym;

    public LanguageBean(String name, String id, String acronym) {
        this.name = name;
        this.id = id;
        this.acronym = acronym;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getAcronym() {
        return acronym;
    }
}
