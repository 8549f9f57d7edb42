/*
 * Checks WS-Security username tokens on the server. Each WSPasswordCallback's identifier and
 * password are compared with the hello.username and hello.password system properties, which fall
 * back to built-in defaults when unset. A match returns normally. A mismatch throws
 * SecurityException, and any other callback type throws UnsupportedCallbackException.
 */
package com.jallanor.test.hello.security;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ws.security.WSPasswordCallback;

public class ServerPasswordCallback implements CallbackHandler {
	private static final Log log = LogFactory.getLog(ServerPasswordCallback.class);
	
	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		// Only the first callback is ever judged, because a match returns and everything else
		// throws, so later array entries are never examined. An empty array returns without any
		// check.
		for (Callback callback : callbacks) {
			if (callback instanceof WSPasswordCallback) {
				WSPasswordCallback pc = (WSPasswordCallback) callback;
				if (log.isDebugEnabled()) log.debug("authentication with username '" + pc.getIdentifier() + "'");
				// Only identifier hello.username with password hello.password passes; a null identifier or password
				// fails because StringUtils.equals is null-safe.
				if (StringUtils.equals(pc.getIdentifier(), System.getProperty("hello.username", "11")) && StringUtils.equals(pc.getPassword(), System.getProperty("hello.password", "p"))) {
					return;
				} else {
					throw new SecurityException("username/password pair is not valid.");
				}
			} else {
				throw new UnsupportedCallbackException(callback, "callback of type "+callback.getClass().getSimpleName() + " is not supported");
			}
		}
	}
}
