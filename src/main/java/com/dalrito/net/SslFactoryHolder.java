/*
 * Builds an Apache SSLSocketFactory whose trust store holds one X.509 certificate embedded as PEM
 * text. All the work happens in the constructor. Any failure there, from parsing to key store
 * setup, is rethrown as SslInitException, which must be unchecked because the constructor declares
 * no exceptions. getSocketFactory returns the factory built there.
 */
package com.dalrito.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslFactoryHolder
{
	private SSLSocketFactory socketFactory;
	
	public SslFactoryHolder()
	{
		try
		{
			// Only this certificate (PEM format) is trusted
			
			InputStream certStream = new ByteArrayInputStream((
				"-----BEGIN CERTIFICATE-----\n" +
				"MIICojCCAYoCCQC/7NBXGyfMLDANBgkqhkiG9w0BAQUFADATMREwDwYDVQQDDAhm\n" +
				"cndyZC5tZTAeFw0xMzExMTcxNDE2NDVaFw0xNDExMTcxNDE2NDVaMBMxETAPBgNV\n" +
				"BAMMCGZyd3JkLm1lMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlrDT\n" +
				"xK0a/3PE67LG1kzMSMhRp0Ap4SjSJk0ewAlmY1hrVuS5+OwR3AqzGleHs9QXF9+p\n" +
				"zTzGzoukCd46wchCh/hTkHWlnPDa4BF/BX0V4NBdnIr4CFdPMHXZOzyN74qNf2/g\n" +
				"0SDk4qYXXD/VIvmG+p7FCBKn3F/rbP+CmBOyu15itOrpZYMFCR8YcxeOKDDDIVPK\n" +
				"Ah7/S67yHFYCK6dUb5RnQXMD3UrfESdX15XUmUqfApgOtQ4spfbrfhKBfGkJfNUe\n" +
				"GZui1CgrnA6POjIFV7EEh626y1V7ovqa7JzODM5rUT9p1C0PrxbrpRXoXvCa0cFg\n" +
				"62FMQyoRhQwX6ukfuwIDAQABMA0GCSqGSIb3DQEBBQUAA4IBAQAFggWUx91uEB30\n" +
				"GvGLrp//UAOSmUDk9tvF2JVh8aig01k3K80ecOeoJezbtbsTDF9xUSj8R/WYtaDr\n" +
				"W1VKTCqq1UnFA0eDfn+jZ97KG6doTCuUvn8zCzjqKMO7caAZ7iSk7xefHAbfRsCK\n" +
				"GveyqjxzWv2tzY7s3uniayYaXW7GeW5NQjQfnb2KVuMk+/p5L42FmY6b+r+RhzDi\n" +
				"4A+HteHdTfqsob5NFfKEqH/HLy+LpqI5fFGVeYtkt/wACaGeernZaBLemywfXPsg\n" +
				"w8xYarutPtI0Z3pvpna0mGvpW4GPSp1Y6rgwJeWWA211Pumn8D2X/qc4L4+PuiyE\n" +
				"Hn4diAUq\n" +
				"-----END CERTIFICATE-----\n"
			).getBytes());
			
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cert = cf.generateCertificate(certStream);
			certStream.close();
			
			// Loading with a null stream initializes an empty key store of the platform default
			// type; setCertificateEntry would fail on a store that was never loaded.
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			// The alias "cert" only names the entry inside this in-memory store.
			keyStore.setCertificateEntry("cert", cert);
			
			// This constructor takes the key store as the trust store for server certificates.
			socketFactory = new SSLSocketFactory(keyStore);
		}
		catch (Exception ex)
		{
			throw new SslInitException(ex);
		}
	}
	
	public SSLSocketFactory getSocketFactory()
	{
		return socketFactory;
	}
}
