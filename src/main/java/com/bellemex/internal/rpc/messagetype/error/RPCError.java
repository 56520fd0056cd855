/*
 * Plain JSONObject type for the error replies that RPCErrorBuilder builds.
 */
package com.bellemex.internal.rpc.messagetype.error;

import org.json.JSONObject;

public class RPCError extends JSONObject {
}
