/*
 * Reads the reply that opens an upload session: a SessionID plus ChunkSize and ChunkCount values,
 * with "UgcUpload" passed to the Result constructor.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public class UgcBeginResponse extends DataServiceResponse {

	@Element(name="Result")
	private BeginResult result;

	public BeginResult getResult() {
		return result;
	}

	public void setResult(BeginResult result) {
		this.result = result;
	}

    @Root(name="Result", strict=false)
    public static class BeginResult extends Result {
        /**
         * All three elements are required, so a reply missing any of them fails to deserialize
         * instead of leaving a null field; strict=false only skips extra elements.
         */
        @Element(name = "SessionID")
        private String sessionId;

        @Element(name = "ChunkSize")
        private Integer chunkSize;

        @Element(name = "ChunkCount")
        private Integer chunkCount;

        public BeginResult() {
            super("UgcUpload");
        }

        public Integer getChunkCount() {
            return chunkCount;
        }

        public void setChunkCount(Integer chunkCount) {
            this.chunkCount = chunkCount;
        }

        public Integer getChunkSize() {
            return chunkSize;
        }

        public void setChunkSize(Integer chunkSize) {
            this.chunkSize = chunkSize;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
