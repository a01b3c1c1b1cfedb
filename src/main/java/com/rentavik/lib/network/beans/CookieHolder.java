package com.rentavik.lib.network.beans;

/**
 * A cookie the ad server set: its name, value and life in seconds. Kept as JSON by CookieManager.
 */
public class CookieHolder {

    private String name;
    private String value;
    /**
     * Null until setMaxage, so an unset life can be told from 0.
     */
    private Integer maxage;

    public CookieHolder(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getMaxage() {
        return maxage;
    }

    public void setMaxage(int maxage) {
        this.maxage = maxage;
    }

    @Override
    public String toString() {
        // Gives name=value, as in "id=42"; the life is left out.
        return name + "=" + value;
    }
}
