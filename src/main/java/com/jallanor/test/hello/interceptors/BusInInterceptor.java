/*
 * Logs one info line, "received message", for each inbound CXF message it sees at the RECEIVE
 * phase. It does not read or change the message.
 */
package com.jallanor.test.hello.interceptors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

public class BusInInterceptor extends AbstractPhaseInterceptor<Message> {
	private static final Log log = LogFactory.getLog(BusInInterceptor.class);
	
	public BusInInterceptor() {
		// Phase.RECEIVE puts the interceptor at the very start of the inbound chain, ahead of any
		// later decoding phases.
		super(Phase.RECEIVE);
	}
	
	@Override
	public void handleMessage(Message pMsg) throws Fault {
		// The level check avoids the logging call when info is off.
		if (log.isInfoEnabled()) log.info("received message");
	}

}
