/*
 * Hostname check that defers to HttpsURLConnection's default verifier, looked up on every call, so
 * replacing that default later changes the result here too.
 */
package net.jalvovia.support;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier
{
	// Host names are checked by the platform's default verifier
	public boolean verify(String hostname, SSLSession session)
	{
		// A null host or session is rejected without calling the default verifier.
		return hostname != null && session != null
				&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
