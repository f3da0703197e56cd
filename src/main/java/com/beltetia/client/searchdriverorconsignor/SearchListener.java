package com.beltetia.client.searchdriverorconsignor;

public class SearchListener {
}
