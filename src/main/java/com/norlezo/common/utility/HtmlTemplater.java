/*
 * Fills an HTML template by replacing each <?=key?> marker with the matching value from a map.
 */
package com.norlezo.common.utility;

import java.util.Map;

public class HtmlTemplater {
	private String mHtmlTemplate;

	public HtmlTemplater(String template) {
		this.mHtmlTemplate = template;
	}

	/**
	 * Each entry replaces all of its markers in turn, and the map's iteration order decides which
	 * entry runs first.
	 */
	public String applyTemplateTo(Map<String, String> data) {
		String html = mHtmlTemplate;

		for (Map.Entry<String, String> e : data.entrySet()) {
			String templateString = String.format("<?=%s?>", e.getKey());
			html = html.replace(templateString, e.getValue());
		}

		return html;
	}
}
