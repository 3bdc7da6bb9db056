/*
 * Stand-in for the city-picker library's CityBean: one 市 of the region picker, an id (a
 * number kept as text; the district's id is parsed as regionId) and a name. Written from the
 * app's calls only.
 */
package com.lljjcoder.bean;

public class CityBean {

    private final String id;
    private final String name;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
