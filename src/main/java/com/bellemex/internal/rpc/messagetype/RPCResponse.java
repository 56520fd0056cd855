/*
 * Reply JSON holding the request id and, once setResult is called, a result. A null id leaves the
 * id key out, because org.json's put with null removes the key.
 */
package com.bellemex.internal.rpc.messagetype;

import org.json.JSONException;
import org.json.JSONObject;

public class RPCResponse extends JSONObject {

	public RPCResponse(Object identifier) throws JSONException {
		put("id", identifier);
	}

	public void setResult(Object result) throws JSONException {
		put("result", result);
	}
}
