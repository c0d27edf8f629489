package weibo4andriod;

import java.util.UUID;

import weibo4andriod.http.RequestToken;

/**
 * Stand-in for the Sina Weibo OAuth SDK, a sign-in service that no registry serves and that is
 * not rebuilt here: a request token is a fresh random one, made without asking any server.
 */
public class Weibo {
	public static final String CONSUMER_KEY = "stand-in-consumer-key";
	public static final String CONSUMER_SECRET = "stand-in-consumer-secret";

	public RequestToken getOAuthRequestToken(String callback) throws WeiboException {
		return new RequestToken(UUID.randomUUID().toString(), callback);
	}
}
