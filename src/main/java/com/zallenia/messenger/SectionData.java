package com.zallenia.messenger;

import java.util.ArrayList;

//one section of the apps list: its header title and its apps
public class SectionData {
    private String headerTitle;
    private ArrayList<AppItem> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the list itself, not a copy; it must be set before the adapter binds this section.
     */
    public ArrayList<AppItem> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<AppItem> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
