/*
 * Describes one region entry by type, forum_id, name and belongTo value, plus a raw list of
 * forums, all set through setters.
 */
package com.android.telberio.model;

import java.util.List;

public class RegionInfoData {

    /**
     * type and belongTo default to 0 and name to null until set.
     */
    private int type = 0;
    private String forum_id;
    private String name = null;
    private int belongTo = 0;

    /**
     * Untyped List stored and returned by reference; it stays null until setForums is called.
     */
    private List forums;

    public String getForumId() {
        return forum_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setForumId(String id) {
        this.forum_id = id;
    }

    public void setForums(List forums) {
        this.forums = forums;
    }
    public List getForums() {return forums;}

    public void setBelongTo(int belongTo) {
        this.belongTo = belongTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getBelongTo() {
        return belongTo;
    }
}
