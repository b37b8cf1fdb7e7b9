/*
 * Reads a service response whose Result element's text is a boolean, with "boolean" passed to the
 * Result constructor.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

public class NsBooleanResponse extends DataServiceResponse {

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
        private Boolean value;

        public FinishResult() {
            super("boolean");
        }

        public boolean getValue() {
            return value;
        }

        public void setValue(Boolean value) {
            this.value = value;
        }
    }
}
