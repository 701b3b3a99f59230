/*
 * Exposes seven API services to JavaScript in a WebView by putting each one into the inherited
 * _services map under the name its getName returns, and names the event types used for the ready
 * and actions messages.
 */
package com.mirelix.Indonesian.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Reading API Mediator
 */
public class ReadingApiMediator extends JsApiMediator {     
	@Inject TransactionApi _transactionApi;
	@Inject DialogApi _dialogApi;
	@Inject DeviceApi _deviceApi;
	@Inject ConfigurationApi _configurationApi;
	@Inject AnalyticsApi _analyticsApi;
	@Inject ReadingApi _readingApi;
	@Inject FolioDataApi _folioDataApi;
	  
	public ReadingApiMediator(WebView webView) {
		super(webView);
		// Keys come from getName, so if two services reported the same name only the later one
		// would stay in the map.
		_services.put(_readingApi.getName(), _readingApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_folioDataApi.getName(), _folioDataApi);
		
	}
	 
	@Override
	protected String getJsApiReadyEventType() { return "ReadingAPIReady"; }

	@Override
	protected String getJsApiActionsEventType() { return "ReadingAPIActions"; }
	
}
