// Stand-in for the Verve ad SDK (com.garrotor.advert): an ad category, by the id the ad strategy is configured with.
package com.garrotor.advert;

public class Category {
    private final int id;

    private Category(int id) {
        this.id = id;
    }

    public static Category valueOf(int id) {
        return new Category(id);
    }

    int getId() {
        return id;
    }
}
