/*
 * Implements the standard HostnameVerifier contract by passing each host name and TLS session to
 * SSLSocketClient.verifyHostname; a true result accepts the host.
 */
package app.ssl;

import com.telmeno.baselibrary.http.ssl.SSLSocketClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class SslHostnameVerifier implements HostnameVerifier
    {
        @Override
        public final boolean verify(String hostName,
                                    SSLSession sslSession)
            {
                return SSLSocketClient.verifyHostname(hostName, sslSession);
            }
    }
