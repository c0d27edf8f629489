package weibo4andriod;

/**
 * Stand-in for the Sina Weibo OAuth SDK's exception, which no registry serves.
 */
public class WeiboException extends Exception {
}
