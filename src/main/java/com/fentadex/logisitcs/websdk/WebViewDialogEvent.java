/*
 * Carries a request to show a web page in a dialog: an event name, the URL to show, and tab-index
 * and next-dialog values, all set once in the constructor.
 */
package com.fentadex.logisitcs.websdk;

/**
 * WebView 弹窗请求事件
 */
public class WebViewDialogEvent {

    public String eventName;
    public String showUrl;
    public int showTabIndex;
    public int showNextDialog;

    public WebViewDialogEvent(String eventName, String showUrl, int showTabIndex, int showNextDialog){
       this.eventName=eventName;
       this.showUrl=showUrl;
       this.showTabIndex=showTabIndex;
       this.showNextDialog=showNextDialog;
    }
}
