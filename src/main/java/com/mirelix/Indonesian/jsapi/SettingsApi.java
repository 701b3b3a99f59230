/*
 * Bridges the analytics tracker setting to JavaScript under the service name "settingsService".
 * getInitJson reports the tracker's current enabled state. call handles requests from the page and
 * acts only on the request to open the settings screen. onActivate subscribes to the tracker's
 * enabled signal so that later changes are pushed to the page through sendUpdate.
 */
package com.mirelix.Indonesian.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.analytics.TrackerService;
import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.library.settings.SettingsActivity;
import com.mirelix.Indonesian.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings API
 * @see JsApiMediator
 */
public class SettingsApi extends JsApiService {

	private TrackerService _trackerService;

	@Inject
	public SettingsApi (TrackerService trackerService) {
		super();		
		_trackerService = trackerService;
	}	

	public String getName() { return "settingsService"; }
	
	/**
	 * Initial data: the analytics tracker state, or null on failure
	 */
	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;
		try {
			// initialize
			json = new JSONObject();
			JSONObject data = new JSONObject();
			
			// path of data
			json.put("path", this.getName());
			
			// config data
			JSONObject content = new JSONObject();
			content.put("isEnabled", _trackerService.getTrackerEnabled());
			content.put("isSupported", true);
			
			// final json object
			JSONObject updateAnalytics = new JSONObject();
			updateAnalytics.put("update", content);
			data.put("analytics", updateAnalytics);
			// With the tracker enabled the result is
			// {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":true,"isSupported":true}}}};
			// any JSONException returns null rather than a partly built object.
			json.put("update", data);
			
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}
				
		return json;		
	}
	
	/**
	 * Overriding the virtual function
	 * @param action
	 */
	@Override
	protected void call(JsApiAction action) {
		try {
			// getString throws JSONException when the action data has no "method" key, and that
			// case ends in the warning logged below.
			String method = action.data.getString("method");
			if (method.equals("displaySettingsDialog")) {
				Activity currentActivity = MainApplication.getCurrentActivity();
				Intent intent = new Intent(currentActivity, SettingsActivity.class);							
				// Brings an already running SettingsActivity to the front instead of stacking a
				// second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// Starts the activity with request code 0 on whichever activity MainApplication
				// reports as current.
				currentActivity.startActivityForResult(intent, 0);
			}
			else {
				// the method in received data is not correct
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}
	
	@Override 
	public JSONObject onActivate() {
		// Each change of the tracker flag sends, for a false value,
		// {"path":"settingsService","update":{"isEnabled":false}} together with the "analytics"
		// argument.
		_changeHandler = new Signal.Handler<Boolean>() {

			@Override
			public void onDispatch(Boolean value) {
				JSONObject json = new JSONObject();
				JSONObject data = new JSONObject();
				try {
				    json.put("path", getName());				   
				    data.put("isEnabled", value);
				    json.put("update", data);
				    sendUpdate(json, "analytics");
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}				
			}		
		};
		
		// The handler is subscribed before the superclass's activation result is returned.
		_trackerService.getTrackerEnabledSignal().add(_changeHandler);
		return super.onActivate();
	}	
	
	// handler for changes of the tracker enabled state,
	// so the js will get the update
	private Signal.Handler<Boolean> _changeHandler = null;				
}
