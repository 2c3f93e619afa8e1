package com.PriviRix.arl.wxapi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * The tests' own HTTPS connection in place of WeChat's token server: every https request in this JVM is
 * recorded and gets {@link #body}, or is refused while no body is set. No request leaves the JVM.
 */
public class TokenAnswer extends URLStreamHandler {
	public static volatile String body;
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	private static boolean installed;

	public static synchronized void answerWith(String answer) {
		if (!installed) {
			URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new TokenAnswer() : null);
			installed = true;
		}
		body = answer;
		requests.clear();
	}

	@Override
	protected URLConnection openConnection(URL url) {
		return new HttpsURLConnection(url) {
			@Override public void connect() throws IOException {
				if (!connected) {
					requests.add(getRequestMethod() + " " + url);
					connected = true;
				}
				if (body == null) {
					throw new ConnectException("Connection refused");
				}
			}

			@Override public InputStream getInputStream() throws IOException {
				connect();
				return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
			}

			@Override public String getCipherSuite() { return null; }

			@Override public Certificate[] getLocalCertificates() { return null; }

			@Override public Certificate[] getServerCertificates() { return null; }

			@Override public void disconnect() {}

			@Override public boolean usingProxy() { return false; }
		};
	}
}
