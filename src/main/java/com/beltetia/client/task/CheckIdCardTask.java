package com.beltetia.client.task;

public class CheckIdCardTask {
}
