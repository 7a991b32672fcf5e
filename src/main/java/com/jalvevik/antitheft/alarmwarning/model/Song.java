/*
 * Bean kept in the stored list_song. The store writes it as JSON and rebuilds it from its recorded
 * class name, so Gson fills these fields.
 */
package com.jalvevik.antitheft.alarmwarning.model;

/**
 * A song the alarm can play: its file title and where it is played from.
 */
public class Song {

    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
