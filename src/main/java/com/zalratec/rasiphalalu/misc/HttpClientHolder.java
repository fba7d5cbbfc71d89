package com.zalratec.rasiphalalu.misc;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This class is for holding the HTTP client of the application.
 * 
 *
 */
public class HttpClientHolder {

	private static DefaultHttpClient client;
	
	/**
	 * One cookie string shared by every request made through the shared client.
	 */
	static String cookie;
	
	private static HttpClientHolder instance;
	
	
	private HttpClientHolder(){}
	
	
	
	
	/**
	 * Built on the first call and reused after that. The cookie interceptors are attached only at
	 * that point.
	 */
	public static DefaultHttpClient getClient() {
		if (client == null) {
			HttpParams params = createHttpParams();
			client = new DefaultHttpClient(params);
			
			instance = new HttpClientHolder();

			client.addResponseInterceptor(new CookieResponseInterceptor(instance));
			client.addRequestInterceptor(new CookieRequestInterceptor(instance));
		}
		return client;
	}
	
	static HttpParams createHttpParams() {
		HttpParams httpParameters = new BasicHttpParams();
		// 30000 ms is a 30 s limit for opening the connection.
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 30000;
		// 30 s is the longest wait between data packets, not for the whole response.
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		return httpParameters;
	}
	
}
