package com.zallenia.messenger;

import android.graphics.Bitmap;

//an app of the apps list: its icon, its name and its store id
public class AppItem {
    Bitmap icon;
    String name;
    /**
     * The store id; the adapter appends it to the details?id= store links.
     */
    String appID;

    public AppItem(Bitmap icon, String name, String appID) {
        this.icon = icon;
        this.name = name;
        this.appID = appID;
    }
}
