/*
 * Adapts a DateFormat to Simple XML's Transform, so date values are read and written through one
 * format. Both directions use the same instance, so text produced by write parses back with read.
 */
package com.ixmeren.android.adpay;

import java.text.DateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

/**
 * Converts Date values to and from feed text with the given format.
 */
public class DateFormatTransformer implements Transform<Date>
{
	/**
	 * DateFormat is not synchronized, so one transformer should not serve parses on several
	 * threads at once.
	 */
	private final DateFormat dateFormat;

	public DateFormatTransformer(DateFormat dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	@Override
	public Date read(String value) throws Exception
	{
		// Text that does not match the format raises ParseException, which propagates and fails
		// the whole read.
		return dateFormat.parse(value);
	}

	@Override
	public String write(Date value) throws Exception
	{
		return dateFormat.format(value);
	}
}
