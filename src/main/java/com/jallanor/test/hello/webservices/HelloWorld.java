/*
 * Declares the SOAP contract: one sayHello operation with argument user.
 */
package com.jallanor.test.hello.webservices;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface HelloWorld {

	public String sayHello(@WebParam(name = "user") String user);
	
}
