package com.beltetia.client.view;

public class AutoWrapLinearLayout {
}
