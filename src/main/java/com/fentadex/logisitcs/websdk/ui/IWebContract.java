package com.fentadex.logisitcs.websdk.ui;

/** What a page fragment (CommonH5Page) may ask of the screen hosting it. */
public interface IWebContract {
    /** The page's document title, shown in the screen's title bar. */
    void setTitle(String title);
}
