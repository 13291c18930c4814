package com.android.telberio.model;

public class FilterData {
    private String title = "";
    private String value = "-1";
    private String type;

    public FilterData() {}
    
    public FilterData(String type) {
        this.type = type;
    }
    
    public void reset() {
        title = "";
        value = "-1";
    }
    
    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * @return the type
     */
    public String getType() {
        return type;
    }
}
