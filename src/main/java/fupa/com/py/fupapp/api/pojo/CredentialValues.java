package fupa.com.py.fupapp.api.pojo;

import java.util.ArrayList;

import fupa.com.py.fupapp.pojo.Menu;

/**
 * Session of the running app: the access token, the logged-in user's data and the side menu.
 * Without a session the token string is "error".
 */
public class CredentialValues {

    /**
     * Static fields, so a single session is shared by the whole process.
     */
    private static Token accessToken;
    private static String accessTokenString = "error";
    private static LoginData loginData;
    private static ArrayList<Menu> menus;

    public static Token getAccessTokenData() {
        return accessToken;
    }

    public static void setAccessToken(Token token) {
        accessToken = token;
        // A null token resets the string to "error"; otherwise the string is the token's
        // access_token.
        accessTokenString = token == null ? "error" : token.getAccess_token();
    }

    public static String getAccessTokenString() {
        return accessTokenString;
    }

    public static void setAccessTokenString(String token) {
        // Changes only the string. getAccessTokenData keeps returning the earlier Token.
        accessTokenString = token;
    }

    public static LoginData getLoginData() {
        return loginData;
    }

    public static void setLoginData(LoginData data) {
        loginData = data;
    }

    public static void setMenus(ArrayList<Menu> lista) {
        menus = lista;
    }
}
