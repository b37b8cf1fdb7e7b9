// Stands in for the publisher's sign-in service that the news app's post-register login gate calls
// (POST {post_register_login_url} with the form u=&p=, JSON {"success": bool, "message": text}). The service is not rebuilt:
// this stand-in refuses every login, so the gate stays in force. No data files.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class SignInApi {
    static final String LOGIN = "/mobile/API/mobileLogin.php";

    void handle(HttpExchange ex) throws Exception {
        if (!"POST".equals(ex.getRequestMethod())) throw new LocalServer.HttpError(405, "Sign in with a POST form");
        Map<String, String> q = LocalServer.parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!q.containsKey("u") || !q.containsKey("p")) throw new LocalServer.HttpError(400, "Missing u or p");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", "Sign-in is not available here; the login was refused.");
        LocalServer.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
