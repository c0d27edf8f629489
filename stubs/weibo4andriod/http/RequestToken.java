package weibo4andriod.http;

import java.net.URLEncoder;

/**
 * Stand-in for the Sina Weibo OAuth SDK's request token, which no registry serves: a token and
 * the callback it was asked for, and the page where the user would sign in to grant it.
 */
public class RequestToken {
	private static final String AUTHENTICATION_PAGE = "http://weibo.example/oauth/authenticate";
	private final String token;
	private final String callback;

	public RequestToken(String token, String callback) {
		this.token = token;
		this.callback = callback;
	}

	public String getAuthenticationURL() {
		return AUTHENTICATION_PAGE + "?oauth_token=" + token + "&oauth_callback=" + URLEncoder.encode(callback);
	}
}
