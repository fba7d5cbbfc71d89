package com.zalratec.rasiphalalu.misc;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Keeps the cookie a response sets, so that CookieRequestInterceptor sends it with the next
 * requests made by the holder's client.
 */
class CookieResponseInterceptor implements HttpResponseInterceptor {

	final HttpClientHolder owner;

	CookieResponseInterceptor(final HttpClientHolder owner) {
		this.owner = owner;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		Header setCookie = response.getFirstHeader("Set-Cookie");
		if (setCookie != null) {
			// Only the name=value pair is sent back; the attributes after ';' are the server's.
			HttpClientHolder.cookie = setCookie.getValue().split(";")[0];
		}
	}

}
