package com.alvivel.photo.editor.utilities;

/**
 * One house ad as stored in the database under "ads": the app's name, its icon and its store page.
 */
public class AdsModel {

    public String name;
    public String imgurl;
    public String playurl;
}
