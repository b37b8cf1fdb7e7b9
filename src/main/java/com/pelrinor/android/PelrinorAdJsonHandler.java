/*
 * Parses an ad server JSON response into a PelrinorAdContent tree by streaming through it with
 * JsonReader. handleStream decodes the stream as UTF-8 and passes it to readContent, which
 * descends through readProducts, readAppList and readApp. Each of these returns null and skips the
 * value when the token is not the expected object or array. Leaf values go through optString,
 * optDouble and optLong, which coerce loosely typed fields and consume the token in every case, so
 * the reader stays positioned at the next name.
 */
package com.pelrinor.android;

import android.util.JsonReader;
import android.util.JsonToken;

import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/** Class to handle ad result JSON input. */
class PelrinorAdJsonHandler implements ApiStreamHandler<PelrinorAdContent> {
	@Override
	public PelrinorAdContent handleStream(InputStream stream) throws IOException {
		JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
		
		return readContent(reader);
	}
	
	private PelrinorAdContent readContent(JsonReader reader) throws IOException {
		PelrinorAdContent result = null;
		
		// A top-level value that is not an object, such as null or an array, is skipped whole and
		// the method returns null instead of an empty content object.
		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			
			result = new PelrinorAdContent();
			
			while (reader.hasNext()) {
				String name = reader.nextName();
				
				switch(name) {
					case "slot":
						result.setSlot(optString(reader));
						break;
					case "impression_id":
						result.setImpressionId(optString(reader));
						break;
					case "view_callback":
						result.setViewCallback(optString(reader));
						break;
					case "view_pixel":
						result.setViewPixel(optString(reader));
						break;
					// These values are consumed without being stored; skipping is required so that
					// the next nextName call sees a name rather than this value.
					case "view_through_pixels":
						reader.skipValue();
						break;
					case "creative_base_ids":
						reader.skipValue();
						break;
					case "user_id":
						result.setUserId(optString(reader));
						break;
					case "title":
						result.setTitle(optString(reader));
						break;
					case "action":
						result.setAction(optString(reader));
						break;
					case "products":
						result.setProducts(readProducts(reader));
						break;
					default:
						// Unknown, un-parsed field
						reader.skipValue();
				}
			}
			
			// endObject is valid here only because every branch above consumed exactly one value
			// for each name read.
			reader.endObject();
		} else {
			reader.skipValue();
		}
		
		return result;
	}
	
	private PelrinorAdProducts readProducts(JsonReader reader) throws IOException {
		PelrinorAdProducts result = null;

		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			
			result = new PelrinorAdProducts();
			
			while (reader.hasNext()) {
				String name = reader.nextName();
				
				switch(name) {
					case "apps":
						result.setApps(readAppList(reader));
						break;
					default:
						// Unknown, un-parsed field
						reader.skipValue();
				}
			}
			
			reader.endObject();
		} else {
			reader.skipValue();	// Unknown, empty field
		}
		
		return result;
	}
	
	/** Reads a JSON array and converts it to <code>List<PelrinorApp></code>. */
	private List<PelrinorApp> readAppList(JsonReader reader) throws IOException {
		List<PelrinorApp> result = null;

		if (reader.peek() == JsonToken.BEGIN_ARRAY) {
			reader.beginArray();
			
			// A LinkedList is created only once an array is confirmed, so a missing or non-array
			// "apps" value leaves the list null rather than empty.
			result = new LinkedList<>();
			
			while (reader.hasNext()) {
				PelrinorApp app = readApp(reader);
				
				// Entries that are not objects come back from readApp as null and are dropped, so
				// [{...}, 3, {...}] yields a two-element list.
				if (app != null)
					result.add(app);
			}
			
			reader.endArray();
		} else {
			reader.skipValue();	// Unknown, empty field
		}
		
		return result;
	}
	
	private PelrinorApp readApp(JsonReader reader) throws IOException {
		PelrinorApp result = null;

		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			
			result = new PelrinorApp();
			
			while (reader.hasNext()) {
				String name = reader.nextName();

                switch(name) {
					case "url":
						result.setUrl(optString(reader));
						break;
					case "title":
						result.setTitle(optString(reader));
						break;
					case "description":
						result.setDescription(optString(reader));
						break;
					case "image":
						result.setImage(optString(reader));
						break;
					case "image_large":
						result.setImageLarge(optString(reader));
						break;
					case "impression_pixel":
						result.setImpressionPixel(optString(reader));
						break;
					case "category":
						result.setCategory(optString(reader));
						break;
					// Both iOS keys fall through to a single skip, leaving rating and rating_num
					// as the only rating sources.
					case "rating_ios":
					case "rating_num_ios":
						// iOS rating, not Android
						reader.skipValue();
						break;
					case "rating":
						result.setRating(optDouble(reader));
						break;
					case "rating_num":
						result.setRatingNum(optLong(reader));
						break;
					default:
						// Unknown, un-parsed field
						reader.skipValue();
				}
			}
			
			reader.endObject();
		} else {
			reader.skipValue();	// Unknown, empty field
		}
		
		return result;
	}
	
	private String optString(JsonReader reader) throws IOException {
		String result;
		
		// Numbers come back as their literal text and booleans as "true" or "false"; null, objects
		// and arrays are skipped and yield null.
		switch (reader.peek()) {
			case NUMBER:
			case STRING:
				result = reader.nextString();
				break;
			case BOOLEAN:
				result = reader.nextBoolean() ? "true" : "false";
				break;
			default:
				// Not found, or non-stringifiable value
				reader.skipValue();
				result = null;
		}
		
		return result;
	}
	
	private Double optDouble(JsonReader reader) throws IOException {
		Double result = null;
		
		if (reader.peek() == JsonToken.NUMBER) {
			result = reader.nextDouble();
		} else if (reader.peek() == JsonToken.STRING) {
			String data = reader.nextString();
			
			try {
				result = Double.valueOf(data);
			} catch (Exception e) {
				// Malformed number -- return value will be null
			}
		} else {
			// Not found, or faulty value type
			reader.skipValue();
		}
		
		return result;
	}
	
	private Long optLong(JsonReader reader) throws IOException {
		Long result = null;
		
		if (reader.peek() == JsonToken.NUMBER) {
			// Fractional counts are rounded to the nearest whole number, so 12.5 becomes 13;
			// unlike optDouble, a quoted number is skipped and gives null.
			result = Math.round(reader.nextDouble());
		} else {
			// Not found, or faulty value type
			reader.skipValue();
		}
		
		return result;
	}
}
