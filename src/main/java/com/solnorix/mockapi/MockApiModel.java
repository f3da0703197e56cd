package com.solnorix.mockapi;

import java.io.Serializable;

/**
 * One API the developer screen can send to a mock server instead: name, path, mock host, and
 * whether it is switched on.
 */
public class MockApiModel implements Serializable {
    public String mockApiName;
    public String mockApiPath;
    public String mockApiHost;
    public boolean apiIsSelected;
}
