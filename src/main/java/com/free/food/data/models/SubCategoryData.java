/*
 * Value holder for one sub-category row. The name and boxed id are fixed. The favorite flag starts
 * false and mirrors the 0/1 favorite column when the row is read from SQLite.
 */
package com.free.food.data.models;

/**
 * An entry of a sub-category list: a featured link (ids below 5) or a state.
 */
public class SubCategoryData {

    private final String name;
    private final Integer id;
    private boolean favorite;

    public SubCategoryData(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
