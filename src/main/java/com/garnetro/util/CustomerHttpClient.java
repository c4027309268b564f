package com.garnetro.util;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * 共享的 HttpClient：多线程安全，按 JVM 的代理设置（http.proxyHost/http.proxyPort）选路
 */
public class CustomerHttpClient {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
			DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(schemeRegistry));
			client.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));
			httpClient = client;
		}
		return httpClient;
	}
}
