/*
 * Reads a service response whose Result element's text is a single string, with "string" passed to
 * the Result constructor.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

public class NsStringResponse extends DataServiceResponse {

	@Element(name="Result")
	private FinishResult result;

	public FinishResult getResult() {
		return result;
	}

	public void setResult(FinishResult result) {
		this.result = result;
	}

    @Root(name="Result", strict=false)
    public static class FinishResult extends Result {
        @Text
        private String value;

        public FinishResult() {
            super("string");
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
