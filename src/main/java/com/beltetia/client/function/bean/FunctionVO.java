package com.beltetia.client.function.bean;

import java.io.Serializable;

/**
 * A function of a group as the server sends it: id, name, icon and router URL.
 */
public class FunctionVO implements Serializable {

    public long id;
    public String name;
    public String imgUrl;
    public String url;
}
