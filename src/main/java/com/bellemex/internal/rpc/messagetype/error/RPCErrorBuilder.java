/*
 * Builds error replies made of an id plus an error object holding the domain, code and message.
 */
package com.bellemex.internal.rpc.messagetype.error;

import org.json.JSONException;
import org.json.JSONObject;

public class RPCErrorBuilder {

	private final ErrorDomain domain;
	private final int code;
	private Object identifier;
	private String message;

	public RPCErrorBuilder(ErrorDomain domain, int code) {
		this.domain = domain;
		this.code = code;
	}

	public RPCErrorBuilder withId(Object identifier) {
		this.identifier = identifier;
		return this;
	}

	public RPCErrorBuilder withMessage(String message) {
		this.message = message;
		return this;
	}

	public RPCError build() {
		RPCError error = new RPCError();
		try {
			// A null id or message is left out, because put with null removes the key. With domain
			// ANDROID, code 0, id 1 and no message, the result is
			// {"id":1,"error":{"domain":"ANDROID","code":0}}.
			error.put("id", identifier).put("error", new JSONObject().put("domain", domain.name()).put("code", code).put("message", message));
		} catch (JSONException e) {
		}
		return error;
	}
}
