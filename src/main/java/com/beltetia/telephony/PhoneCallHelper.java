package com.beltetia.telephony;

public class PhoneCallHelper {
}
