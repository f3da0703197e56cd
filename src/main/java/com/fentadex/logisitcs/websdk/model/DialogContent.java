package com.fentadex.logisitcs.websdk.model;

import java.util.List;

/**
 * What a page asks the rounded dialog to show: title, subtitle and up to three buttons. Each
 * operation's style picks the button colour (0 normal, 1 highlighted) and its type is handed back
 * when it is clicked.
 */
public class DialogContent {
    public String title;
    public String subTitle;
    public List<Operation> operations;

    public static class Operation {
        public String title;
        public int style;
        public int type;
    }
}
