package com.beltetia.client.helper;

public class LogoutHelper {
}
