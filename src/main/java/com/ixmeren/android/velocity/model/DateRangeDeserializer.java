package com.ixmeren.android.velocity.model;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date range legend key from velocity response
 */
public class DateRangeDeserializer extends KeyDeserializer{

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used under a lock. It parses
     * in UTC, as the string ends in a literal Z.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    static {
        FMT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
	
	@Override
	public Object deserializeKey(String key, DeserializationContext dc) {
		try {
			// The key must look like begin_end. A missing end throws ArrayIndexOutOfBounds, which
			// is wrapped as a RuntimeException.
			String[] dates = key.split("_");
			Date begin;
			Date end;
			synchronized (FMT) {
				begin = FMT.parse(dates[0]);
				end = FMT.parse(dates[1]);
			}
			return new DateRange(begin, end);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
