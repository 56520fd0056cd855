/*
 * Decodes an RPC message's id and params according to the parameter types declared by the target
 * method.
 */
package com.bellemex.internal.rpc.messagetype;

import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.classrepresentation.RPCMethodParameterType;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RPCRequest {

	private final Object identifier;
	private final Object[] params;

	public RPCRequest(JSONObject json, RPCClassMethod method) throws JSONException {
		// opt gives null when id is absent.
		identifier = json.opt("id");
		JSONArray values = json.getJSONArray("params");
		RPCMethodParameterType[] types = method.getParameterTypes();
		// The array length follows the declared types. Extra params are ignored, and a missing one
		// makes getString or getJSONObject throw JSONException.
		params = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (types[i] == RPCMethodParameterType.STRING) {
				params[i] = values.getString(i);
				continue;
			}
			// Only top-level keys are copied, and nested values stay as JSONObject or JSONArray:
			// {"start":"x","tags":[1]} gives start as x and tags as a JSONArray.
			JSONObject value = values.getJSONObject(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = value.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, value.get(key));
			}
			params[i] = map;
		}
	}

	public Object getIdentifier() {
		return identifier;
	}

	public Object[] getParams() {
		return params;
	}

	/**
	 * Starts a reply that carries this request's id.
	 */
	public RPCResponse createResponse() throws JSONException {
		return new RPCResponse(identifier);
	}
}
