/*
 * Lets the web view's RPC layer create calendar events under the class name "wisp.ai.calendar"
 * through two static methods: addEvent with a map of event fields, and addEventFromICS with a URL.
 * Each call builds a new RPCCalendar bound to its controller and request and checks calendar
 * capability. It then creates the event through a WSCalendar backed by ModernCalendar and answers
 * the request with a success string or an RPC error. The ICS path runs creation, with an
 * HttpManager and the device user agent, on an AsyncTask and replies in onPostExecute. destruct
 * clears the controller, context and request, so each instance serves a single request.
 */
package com.bellemex.internal.calendar;

import android.content.Context;
import android.os.AsyncTask;

import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.managers.HttpManager;
import com.bellemex.internal.rpc.base.RPCProtocol;
import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.classrepresentation.RPCMethodParameterType;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;
import com.bellemex.internal.rpc.messagetype.error.ErrorDomain;
import com.bellemex.internal.rpc.messagetype.error.RPCError;
import com.bellemex.internal.rpc.messagetype.error.RPCErrorBuilder;

import java.util.HashMap;

import org.json.JSONException;

public class RPCCalendar implements RPCProtocol {
	
	RPCRemoteObjectController remoteObjectController;
	private Context context;
	private RPCRequest request;
	private WSCalendarException wsCalendarException;
	
	/**
	 * Builds a per-request instance; the context comes from the controller's web view, so the
	 * controller must already have one.
	 */
	private static RPCCalendar getRPCCalendar (RPCRemoteObjectController remoteObjectController, RPCRequest request) {
		RPCCalendar rpcCalendar = new RPCCalendar();
		rpcCalendar.request = request;
		rpcCalendar.remoteObjectController = remoteObjectController;
		rpcCalendar.context = remoteObjectController.getWebView().getContext();
		return rpcCalendar;
	}
	
	public static RPCClass registerRpcClass() {
		RPCClass classModel = new RPCClass(RPCCalendar.class, "wisp.ai.calendar");
		
		RPCClassMethod addEventFromICS = new RPCClassMethod("addEventFromICS", "addEventFromICS", RPCMethodParameterType.STRING);
		RPCClassMethod addEvent = new RPCClassMethod("addEvent", "addEvent", RPCMethodParameterType.HASHMAP);
				
		addEventFromICS.setCallBlock(new CallBlock() {
			
			@Override
			public void perform(RPCRemoteObjectController remoteObjectController,
					RPCClassInstance classInstance, RPCClassMethod method,
					RPCRequest request) {	
				// The first request parameter is cast to String; any other type throws
				// ClassCastException.
				getRPCCalendar(remoteObjectController, request).addEventFromICS((String) request.getParams()[0]);
			}
		});
		
		addEvent.setCallBlock(new CallBlock() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void perform(RPCRemoteObjectController remoteObjectController,
					RPCClassInstance classInstance, RPCClassMethod method,
					RPCRequest request) {
				// The first parameter is cast to a raw HashMap; any other type throws
				// ClassCastException.
				getRPCCalendar(remoteObjectController, request).addEvent((HashMap)request.getParams()[0]);
			}
		});
		
		classModel.addStaticMethod(addEventFromICS);
		classModel.addStaticMethod(addEvent);
		return classModel;
	}
	
	
	@SuppressWarnings("rawtypes")
	public void addEvent(HashMap jsonCalendarEvent) {
		// If calendar capability is not permitted, no response is sent and the instance is still
		// destructed below.
		if (CapabilityManager.isCalendarCapabilityPermitted(context)) {			
			WSCalendar wsCalendar = new JSONCalendar();
			wsCalendar.setCalendar(new ModernCalendar(this.context));
			
			try{
				wsCalendar.createCalendar(jsonCalendarEvent);
				// The success response is sent only when createCalendar returns without throwing.
				sendRPCCalendarResponse();
			}catch(WSCalendarException e){
				wsCalendarException = e;
				sendRPCCalendarError();
			}
		}
		
		// Runs on success, on error and when capability is refused, because the reply has already
		// been sent synchronously.
		destruct();		
	}

	public void addEventFromICS(String url) {
		// If capability is refused here, nothing is sent and destruct is not called.
		if (CapabilityManager.isCalendarCapabilityPermitted(context)) {		
			WSCalendar wsCalendar = new ICSCalendar(new HttpManager(), new DeviceInfo(context).getDeviceUserAgent());
			wsCalendar.setCalendar(new ModernCalendar(this.context));
			// The URL becomes params[0] of the task. destruct is left to onPostExecute because the
			// request is still needed for the reply.
			new ICSCalendarCreateTask(wsCalendar).execute(url);
		}
	}
	
	private class ICSCalendarCreateTask extends AsyncTask<Object, Void, Void>{
		
		WSCalendar wsCalendar;
		
		public ICSCalendarCreateTask(WSCalendar wsCalendar){
			this.wsCalendar=wsCalendar;
		}
		
		@Override
		protected Void doInBackground(Object... params) {
			try{
				wsCalendar.createCalendar(params[0]);
			}catch(WSCalendarException e){
				wsCalendarException=e;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(isErrorOccurred()){
				sendRPCCalendarError();
			}else{
				sendRPCCalendarResponse();
			}
			
			destruct();
		}
	}
	
	private void sendRPCCalendarError(){
		// The error carries the request's identifier and the calendar exception's message, so
		// wsCalendarException must be non-null when this runs.
		RPCError rpcError = new RPCErrorBuilder(ErrorDomain.ANDROID, 0).withId(request.getIdentifier()).withMessage(wsCalendarException.getErrorMessage()).build();
        remoteObjectController.respondToRequest(rpcError);
        
        // Clear the error so it is reported only once
        wsCalendarException = null;
	}
	
	private void sendRPCCalendarResponse(){
		try {
            // If building the response throws JSONException, it is ignored and the request gets no
            // reply.
            RPCResponse response = request.createResponse();
            response.setResult("Calendar event was successfully saved");
            remoteObjectController.respondToRequest(response);
        } catch (JSONException ignored) {
        }
        
	}
	
	private boolean isErrorOccurred() {
		// An exception counts as an error only when its code is not OK, so an exception whose code
		// is OK leads to a success response.
		return wsCalendarException != null && wsCalendarException.getErrorCode() != WSCalendarException.ErrorCode.OK;
	}
    
    @Override
	public void setRemoteObjectController(RPCRemoteObjectController remoteObjectController) {
		this.remoteObjectController = remoteObjectController;
		this.context = this.remoteObjectController.getWebView().getContext();
	}

	@Override
	public void destruct() {
		context = null;
		remoteObjectController = null;
		request = null;
	}
}
