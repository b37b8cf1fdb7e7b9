// Stands in for the user upload calls (UGC), the same in the NS admin service (/services/) and in the legacy portal
// (/portal/services/): data.ashx/BeginUGC opens an upload session with a chunk size, ugc.ashx stores each chunk,
// data.ashx/FinishUGC assembles the file and keeps it with the form. Kept in memory for the server's run; a run reads
// the finished uploads back through LocalServer.uploads().finished().
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Upload sessions of both apps. BeginUGC?size=&ugcDisplayID=&mimeType=&uploadType= with a body holding
 * {@code <UgcUploadInfo><Name/>...</UgcUploadInfo>} answers a UgcUpload result (SessionID, ChunkSize, ChunkCount);
 * ugc.ashx?index=&sessionID= takes chunk {index} (0-based, at most ChunkSize bytes); FinishUGC?sessionID= joins the
 * chunks, which must all be there and add up to the size given at the start.
 */
public class Uploads {

    /** The chunk size that BeginUGC gives out. */
    public static final int CHUNK_SIZE = 64 * 1024;

    /** One upload: what BeginUGC was told and, once FinishUGC has joined it, the file. */
    public static class Upload {
        public final String sessionId;
        public final String appId;
        public final String displayId;
        public final String mimeType;
        public final String uploadType;
        public final long size;
        /** The form: each element of UgcUploadInfo by name, as text. */
        public final Map<String, String> form;
        final int chunkCount;
        final Map<Integer, byte[]> chunks = new ConcurrentHashMap<Integer, byte[]>();
        private volatile byte[] file;

        Upload(String appId, Map<String, String> q, long size, Map<String, String> form) {
            this.sessionId = UUID.randomUUID().toString();
            this.appId = appId;
            this.displayId = q.get("ugcDisplayID");
            this.mimeType = q.get("mimeType");
            this.uploadType = q.get("uploadType");
            this.size = size;
            this.form = Collections.unmodifiableMap(form);
            this.chunkCount = (int) Math.max(1, (size + CHUNK_SIZE - 1) / CHUNK_SIZE);
        }

        /** The assembled file; null until the upload is finished. */
        public byte[] file() {
            return file;
        }
    }

    private final Map<String, Upload> open = new ConcurrentHashMap<String, Upload>();
    private final List<Upload> finished = new CopyOnWriteArrayList<Upload>();

    /** The finished uploads of both apps, oldest first. */
    public List<Upload> finished() {
        return finished;
    }

    /** Whether a path (below /services/ or /portal/) is one of the upload calls. */
    static boolean isUploadCall(String path) {
        return path.endsWith("data.ashx/BeginUGC") || path.endsWith("ugc.ashx") || path.endsWith("data.ashx/FinishUGC");
    }

    /** Answers an upload call for the app whose session made it; the answer is a DataServiceResponse. */
    String handle(HttpExchange ex, String path, String appId, Map<String, String> q) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.endsWith("BeginUGC")) {
            long size = Long.parseLong(LocalServer.required(q, "size"));
            if (size < 0) throw new LocalServer.HttpError(400, "Bad size " + size);
            LocalServer.required(q, "mimeType");
            LocalServer.required(q, "ugcDisplayID");
            Upload upload = new Upload(appId, q, size, form(body));
            open.put(upload.sessionId, upload);
            return LocalServer.dsr("UgcUpload", "<SessionID>" + upload.sessionId + "</SessionID><ChunkSize>" + CHUNK_SIZE
                    + "</ChunkSize><ChunkCount>" + upload.chunkCount + "</ChunkCount>");
        }
        // The news app sends sessionID, the legacy app SessionID to ugc.ashx.
        Upload upload = open.get(q.containsKey("SessionID") ? q.get("SessionID") : LocalServer.required(q, "sessionID"));
        if (upload == null || !upload.appId.equals(appId)) throw new LocalServer.HttpError(404, "No open upload session");
        if (path.endsWith("ugc.ashx")) {
            int index = Integer.parseInt(LocalServer.required(q, "index"));
            if (index < 0 || index >= upload.chunkCount) throw new LocalServer.HttpError(400, "Bad chunk index " + index);
            if (body.length > CHUNK_SIZE) throw new LocalServer.HttpError(400, "Chunk larger than " + CHUNK_SIZE);
            upload.chunks.put(index, body);
            return LocalServer.dsr("boolean", "true");
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (int i = 0; i < upload.chunkCount; i++) {
            byte[] chunk = upload.chunks.get(i);
            if (chunk == null) throw new LocalServer.HttpError(400, "Missing chunk " + i);
            file.write(chunk);
        }
        if (file.size() != upload.size) {
            throw new LocalServer.HttpError(400, "Got " + file.size() + " bytes of " + upload.size);
        }
        open.remove(upload.sessionId);
        upload.file = file.toByteArray();
        upload.chunks.clear();
        finished.add(upload);
        System.out.println("Uploads: app " + appId + " display " + upload.displayId + ": " + upload.size + " bytes "
                + upload.mimeType + " " + upload.form);
        return LocalServer.dsr("boolean", "true");
    }

    /** The elements of the body's UgcUploadInfo by name. */
    private static Map<String, String> form(byte[] body) throws Exception {
        NodeList info = body.length == 0 ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body)).getElementsByTagName("UgcUploadInfo");
        if (info == null || info.getLength() == 0) throw new LocalServer.HttpError(400, "No UgcUploadInfo");
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (Node n = info.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) form.put(n.getNodeName(), n.getTextContent().trim());
        }
        return form;
    }
}
