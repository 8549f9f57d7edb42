/*
 * Serves the hello endpoint over the SOAP 1.2 HTTP binding. Extending SpringBeanAutowiringSupport
 * lets Spring autowire this container-created instance.
 */
package com.jallanor.test.hello.webservices;

import javax.jws.WebService;
import javax.xml.ws.BindingType;

import org.springframework.web.context.support.SpringBeanAutowiringSupport;

@WebService(serviceName="hello", endpointInterface="com.jallanor.test.hello.webservices.HelloWorld")
@BindingType(value = "http://www.w3.org/2003/05/soap/bindings/HTTP/")
public class HelloWorldImpl extends SpringBeanAutowiringSupport implements HelloWorld {

	@Override
	public String sayHello(String user) {
		// Null and empty names both give "hello world", while "Ann" gives "hello world Ann".
		if (user == null || user.length() == 0) {
			return "hello world";
		} else {
			return "hello world " + user;
		}
	}

}
