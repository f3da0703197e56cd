package com.beltetia.client.sms;

public class SendVerifyCodeTask {
}
