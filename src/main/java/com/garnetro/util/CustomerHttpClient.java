/*
 * Builds one process-wide HttpClient on first call and returns that same client afterwards;
 * synchronized keeps two threads from building two. The pooling manager lets the shared client
 * serve several threads at once, and each route asks the default ProxySelector.
 */
package com.garnetro.util;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * 共享的 HttpClient：多线程安全，按 JVM 的代理设置（http(s).proxyHost/http(s).proxyPort）选路，https 照常校验证书与主机名
 */
public class CustomerHttpClient {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
			// 旧式构造：Android（及 Robolectric）的 SSLSocketFactory 只实现 LayeredSocketFactory
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(schemeRegistry));
			client.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));
			httpClient = client;
		}
		return httpClient;
	}
}
