/*
 * Starts an embedded Jetty server for the webapp directory, then posts hand-built SOAP 1.2
 * envelopes carrying a WS-Security UsernameToken and checks the replies. The static url set in
 * start must exist before any call runs. One test sets the hello.password property to change which
 * password is accepted, then clears it.
 */
package com.jallanor.test.hello;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jallanor.test.hello.interceptors.BusInInterceptor;

public class HelloServiceTest {
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes any free port, so the real port is read back from the first connector once
		// the server has started.
		Server server = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Classes load from the test classpath first rather than from the webapp.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/hello";
	}

	private static String call(String security, String user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Header>" + security
				+ "</s:Header><s:Body><h:sayHello xmlns:h=\"http://webservices.hello.test.jallanor.com/\"><user>" + user
				+ "</user></h:sayHello></s:Body></s:Envelope>").getBytes());
		// Statuses of 400 or more are read from the error stream, because getInputStream throws on
		// them; the "\\A" delimiter returns the whole body as one token.
		return new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).useDelimiter("\\A").next();
	}

	/**
	 * Values are inserted without XML escaping.
	 */
	private static String token(String username, String password) {
		return "<Security xmlns=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\"><UsernameToken><Username>"
				+ username + "</Username><Password>" + password + "</Password></UsernameToken></Security>";
	}

	@Test
	public void greetsAuthenticatedCaller() throws Exception {
		assertTrue(call(token("11", "p"), "Ann").contains("<return>hello world Ann</return>"));
		assertTrue(call(token("11", "p"), "").contains("<return>hello world</return>"));
		System.setProperty("hello.password", "q");
		assertTrue(call(token("11", "q"), "Ann").contains("hello world Ann"));
		// Cleared so that later tests again see the default password "p".
		System.clearProperty("hello.password");
	}

	@Test
	public void refusesOtherCallers() throws Exception {
		assertTrue(call(token("11", "q"), "Ann").contains("username/password pair is not valid."));
		String anonymous = call("", "Ann");
		assertTrue(anonymous.contains("Fault") && !anonymous.contains("hello world"));
	}

	@Test
	public void logsInboundMessage() throws Exception {
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(logged, new SimpleFormatter());
		Logger.getLogger(BusInInterceptor.class.getName()).addHandler(handler);
		call(token("11", "p"), "Ann");
		// StreamHandler buffers its output, so it is flushed before the bytes are read.
		handler.flush();
		assertTrue(logged.toString().contains("received message"));
	}
}
