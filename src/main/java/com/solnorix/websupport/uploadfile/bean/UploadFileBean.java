package com.solnorix.websupport.uploadfile.bean;

import java.io.Serializable;

/**
 * The upload server's answer for one stored file: its store id and the URL it can be read from.
 */
public class UploadFileBean implements Serializable {

    public String storeId;

    public String url;
}
