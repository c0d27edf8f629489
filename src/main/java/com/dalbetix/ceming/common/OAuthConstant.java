/*
 * Keeps one process-wide holder for the Weibo client and the last request token. One screen stores
 * the token with setRequestToken, and later code reads it back through getInstance.
 */
package com.dalbetix.ceming.common;

import weibo4andriod.Weibo;
import weibo4andriod.http.RequestToken;

/**
 * One shared instance holding the Weibo client and the request token last asked for, so that the
 * sign-in callback can find it after the browser returns.
 */
public class OAuthConstant {
	private static OAuthConstant instance = null;
	private Weibo weibo = new Weibo();
	/**
	 * Null until setRequestToken is first called.
	 */
	private RequestToken requestToken;

	/**
	 * Synchronized so that two threads calling at once still get the same instance.
	 */
	public static synchronized OAuthConstant getInstance() {
		if (instance == null) {
			instance = new OAuthConstant();
		}
		return instance;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}
}
