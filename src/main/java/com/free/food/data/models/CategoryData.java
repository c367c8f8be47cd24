/*
 * Value holder for one server entry. The id, name and link are fixed at creation. The favorite
 * flag starts false, and AppRepository sets it from its favorites table each time the entries are
 * fetched.
 */
package com.free.food.data.models;

/**
 * An entry of a state's listing, as the app's server sends it.
 */
public class CategoryData {

    private final int id;
    private final String name;
    private final String link;
    private boolean favorite;

    public CategoryData(int id, String name, String link) {
        this.id = id;
        this.name = name;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
