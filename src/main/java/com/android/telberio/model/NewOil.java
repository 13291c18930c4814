/*
 * Holds one oil entry's id, name and price as text and orders entries by id, so collections of
 * them can be sorted.
 */
package com.android.telberio.model;

public class NewOil implements Comparable {
    private String id;
    private String name;
    private String price;

    /**
     * Ids are compared as Strings, so the order is lexicographic: "10" sorts before "9". A null id
     * on either side throws NullPointerException.
     */
    public int compareById(NewOil data) {
        return this.id.compareTo(data.id);
    }

    public String getName() {
        return name;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Casts the argument, so comparing with anything other than a NewOil throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object data) {
        return compareById((NewOil) data);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        String str = "";
        str += this.id;
        str += " name:" + this.name;
        str += " price:" + this.price;
        return str;
    }
}
