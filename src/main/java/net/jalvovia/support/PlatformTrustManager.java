/*
 * X509 trust manager that forwards client and server chain checks to the first X509 manager of the
 * platform's default TrustManagerFactory. The lookup runs once per instance, when the field
 * initialiser runs, and is not retried if it fails. Every check first passes through
 * requireManager, so a failed lookup or an empty chain always ends in CertificateException rather
 * than acceptance.
 */
package net.jalvovia.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager
{
	// Certificate checks are delegated to the platform's default trust manager
	private final X509TrustManager platformManager = loadPlatformManager();

	/**
	 * Returns the first X509 manager from the default factory, or null when there is none or setup
	 * fails.
	 */
	private static X509TrustManager loadPlatformManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust anchors.
			factory.init((KeyStore) null);
			// The factory may return managers of other types: the loop skips them, and any X509
			// managers after the first are ignored.
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
			}
		}
		catch (GeneralSecurityException e)
		{
			// Failures such as an unknown algorithm or a key store error are only printed, and the
			// method falls through to return null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Throws instead of accepting when no platform manager was found or the chain is null or
	 * empty.
	 */
	private X509TrustManager requireManager(X509Certificate[] chain) throws CertificateException
	{
		if (platformManager == null)
			throw new CertificateException("No default trust manager available");
		// A null or empty chain is refused here, so the platform manager is only ever called with
		// at least one certificate.
		if (chain == null || chain.length == 0)
			throw new CertificateException("Empty certificate chain");
		return platformManager;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// requireManager runs before delegation, so its exceptions come first whatever authType
		// is.
		requireManager(chain).checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		requireManager(chain).checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		// Returns null when no platform manager was found.
		return platformManager == null ? null : platformManager.getAcceptedIssuers();
	}

}
