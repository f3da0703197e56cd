package com.beltetia.client.searchdriverorconsignor;

public class TextChangeListener {
}
