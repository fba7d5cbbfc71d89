/*
 * Adds the cookie held in HttpClientHolder.cookie to each outgoing request of the shared client,
 * replacing any existing Cookie header; with no cookie stored, requests go out unchanged.
 */
package com.zalratec.rasiphalalu.misc;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class CookieRequestInterceptor implements HttpRequestInterceptor{

	final HttpClientHolder owner;
	
	CookieRequestInterceptor(final HttpClientHolder owner) {
		this.owner  = owner;
	}
	
	@Override
	public void process(HttpRequest request, HttpContext context) {  
        if (HttpClientHolder.cookie != null) {  
            request.setHeader("Cookie", HttpClientHolder.cookie);  
        }  
    }  
	
}
