package com.beltetia.client.widget;

public class NumberPickerView {
}
