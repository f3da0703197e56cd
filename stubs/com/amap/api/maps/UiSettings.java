// Stand-in for the AMap map SDK's UI settings (the plain map stand-in draws no controls).
package com.amap.api.maps;

public class UiSettings {
}
