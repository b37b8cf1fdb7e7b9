// Stands in for the publisher's sign-in service that the news app's post-register login gate calls
// (GET {post_register_login_url}?u=&p=, JSON {"success": bool, "message": text}). The service is not rebuilt:
// this stand-in refuses every login, so the gate stays in force. No data files.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class SignInApi {
    static final String LOGIN = "/mobile/API/mobileLogin.php";

    void handle(HttpExchange ex, Map<String, String> q) throws Exception {
        if (!q.containsKey("u") || !q.containsKey("p")) throw new LocalServer.HttpError(400, "Missing u or p");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", "Sign-in is not available here; the login was refused.");
        LocalServer.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
