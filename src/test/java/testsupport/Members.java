/*
 * Signs a phone number in at the local server the way the app's quick login does. It starts
 * LocalServer, posts a code request, and takes the code from LocalServer.smsCode to post with the
 * account to the login endpoint. It then stores the returned user and a logged-in state in
 * UserInfoCache. post() builds its URL from the audiototext.server system property, so signIn
 * starts the server before posting. signInMember marks the cached user as a member afterwards.
 */
package testsupport;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Signs a phone in at the server stand-in with the code it sends; a member is made so in the test alone (paid earlier). */
public final class Members {
    private Members() {
    }

    public static void signInMember(String phone) throws IOException {
        UserinfoBean member = signIn(phone);
        // Only the cached copy changes; nothing about the member flag or time is sent to the
        // server.
        member.setIsvip(1);
        member.setViptime(0);
        UserInfoCache.getInstance().setUserInfo(member);
    }

    public static UserinfoBean signIn(String phone) throws IOException {
        appserver.LocalServer.start();
        post("api/v4/sendsms", "{\"account\":\"" + phone + "\"}");
        JsonObject login = post("api/v4/loginquick",
                "{\"account\":\"" + phone + "\",\"smscode\":\"" + appserver.LocalServer.smsCode(phone) + "\"}");
        // The user is the userinfo object inside the login answer.
        UserinfoBean user = new Gson().fromJson(login.getAsJsonObject("userinfo"), UserinfoBean.class);
        UserInfoCache.getInstance().setUserInfo(user);
        UserInfoCache.getInstance().setLoginState(1);
        return user;
    }

    private static JsonObject post(String path, String json) throws IOException {
        // No method is set: setDoOutput(true) makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("audiototext.server") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed call ends the test
        // instead of giving a body.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
