package com.beltetia.client.activity.driver_service.manager;

public class DriverListManager {
}
