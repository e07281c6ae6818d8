package com.example.myphotokeyboard;

/**
 * One entry of the more-apps list: its name and its icon's drawable id.
 */
public class MoreAppItemObject {
    private final String name;
    private final int photo;

    public MoreAppItemObject(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }
}
