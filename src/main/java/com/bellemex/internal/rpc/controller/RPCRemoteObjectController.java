/*
 * Lets page script call registered Java RPC methods with a JSON message and sends the replies back
 * to the page as script.
 */
package com.bellemex.internal.rpc.controller;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.messagetype.RPCRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class RPCRemoteObjectController {

	private final WebView webView;
	private final HashMap<String, RPCClass> rpcClasses = new HashMap<String, RPCClass>();

	public RPCRemoteObjectController(WebView webView) {
		this.webView = webView;
		// Exposes call() to page script as wispRPC. Only @JavascriptInterface methods are
		// reachable from the page.
		webView.addJavascriptInterface(this, "wispRPC");
	}

	public WebView getWebView() {
		return webView;
	}

	public void registerRpcClass(RPCClass rpcClass) {
		rpcClasses.put(rpcClass.getName(), rpcClass);
	}

	@JavascriptInterface
	public void call(final String message) {
		// Bridge calls arrive on a background thread, so dispatch is posted to the web view's UI
		// thread. A message holds id, class, method and a params array.
		webView.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(message);
					RPCClassMethod method = rpcClasses.get(json.getString("class")).getStaticMethod(json.getString("method"));
					// An unknown class or method, a missing call block or bad params all end in
					// the empty catch, and the page gets no reply.
					method.getCallBlock().perform(RPCRemoteObjectController.this, null, method, new RPCRequest(json, method));
				} catch (Exception e) {
				}
			}
		});
	}

	public void respondToRequest(JSONObject reply) {
		// The reply JSON is embedded as a literal, for example
		// javascript:wispRPC.respond({"id":1,"result":"ok"}).
		webView.loadUrl("javascript:wispRPC.respond(" + reply + ")");
	}
}
