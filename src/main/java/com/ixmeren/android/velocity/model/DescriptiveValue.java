package com.ixmeren.android.velocity.model;

/**
 * A reading such as cloud cover; carried by the forecasts but read by no converter.
 */
public class DescriptiveValue extends Value {

}
