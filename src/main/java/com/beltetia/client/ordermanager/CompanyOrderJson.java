package com.beltetia.client.ordermanager;

public class CompanyOrderJson {
}
