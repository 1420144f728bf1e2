package com.minevel.aiqua.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.core.Logger;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import json.serialization.JsonExtensionsKt;
import org.json.JSONException;
import org.json.JSONObject;
import recommendation.RecommendationCallback;

public class WebViewBridge {
	private final Context context;
	private final WebView webView;
	private final String jsObjectName;

	WebViewBridge(Context context, WebView webView, String jsObjectName) {
		this.context = context;
		this.webView = webView;
		this.jsObjectName = jsObjectName;
	}

	static void register(Context context, WebView webView, String jsObjectName) {
		WebViewBridge bridge = new WebViewBridge(context, webView, jsObjectName);
		webView.addJavascriptInterface(bridge, jsObjectName);
	}

	private void runScript(final String script) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript(script, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						if (value != null && !"null".equals(value)) {
							Logger.d("Javascript evaluation result: %s", value);
						}
					}
				});
			}
		});
	}

	public static String escapeForJs(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.toCharArray()[i];
			if (c=='\"'){
				sb.append("\\\"");
			} else if (c=='\\') {
				sb.append("\\\\");
			} else if (c=='/') {
				sb.append("\\/");
			} else if (c=='\b') {
				sb.append("\\b");
			} else if (c=='\f') {
				sb.append("\\f");
			} else if (c=='\n') {
				sb.append("\\n");
			} else if (c=='\r') {
				sb.append("\\r");
			} else if (c=='\t') {
				sb.append("\\t");
			} else if (c=='\0') {
				sb.append("\\u0000");
			} else if (c=='`') {
				sb.append("\\`");
			} else if (c=='$') {
				sb.append("\\$");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@JavascriptInterface
	public String getPlatform() {
		return "android";
	}

	@JavascriptInterface
	public String getVersion() {
		return SdkUtils.getSdkVersion();
	}

	@JavascriptInterface
	public void logEvent(String parsed) {
		// {eventName: string, parameters: object, vts: number}
		try {
			JSONObject body = new JSONObject(parsed);
			String eventName = body.getString("eventName");
			JSONObject parameters = body.optJSONObject("parameters");

			AiquaSdk tracker = AiquaSdk.getInstance(context);
			if (body.has("vts")) {
				tracker.trackEventWithValue(eventName, parameters, body.getDouble("vts"));
			} else {
				tracker.trackEventWithValue(eventName, parameters, null);
			}
		} catch (JSONException e) {
			Logger.e(e, "Log event exception");
		}
	}

	@JavascriptInterface
	public void nativeEcho(String nonce, String parsed) {
		try {
			// Only validates that the payload is JSON
			new JSONObject(parsed);
			runScript(jsObjectName + ".resolveEcho(`" + escapeForJs(String.valueOf(nonce)) + "`, `" + escapeForJs(parsed) + "`);");
		} catch (JSONException e) {
			runScript(jsObjectName + ".rejectEcho(`" + escapeForJs(String.valueOf(nonce)) + "`, `" + escapeForJs(String.valueOf(e.getMessage())) + "`);");
		}
	}

	@JavascriptInterface
	public void nativeGetRecommendationByScenario(final String callbackId, String parsed) {
		try {
			JSONObject options = new JSONObject(parsed);
			String scenarioId = options.getString("scenarioId");
			String productId = JsonExtensionsKt.optStringOrFallback(options, "productId", null);
			JSONObject filterJson = options.optJSONObject("filter");
			int numItems = options.optInt("num", 0);
			String userId = JsonExtensionsKt.optStringOrFallback(options, "user_id", null);

			JSONObject parameters = new JSONObject();
			if (filterJson != null) {
				parameters.put("filter", filterJson);
			}
			if (numItems > 0) {
				parameters.put("num_items", numItems);
			}
			if (SdkUtils.hasText(userId)) {
				parameters.put("user_id", userId);
			}

			AiquaSdk.getInstance(context).getRecommendation(scenarioId, productId, parameters, new RecommendationCallback() {
				@Override
				public void onResult(JSONObject recommendation) {
					if (recommendation == null) {
						runScript(jsObjectName + ".rejectGetRecommendationByScenario(`" + escapeForJs(String.valueOf(callbackId)) + "`, `Error getting recommendations`);");
						return;
					}
					runScript(jsObjectName + ".resolveGetRecommendationByScenario(`" + escapeForJs(String.valueOf(callbackId)) + "`, `" + escapeForJs(JSONObjectInstrumentation.toString(recommendation)) + "`);");
				}
			});

		} catch (JSONException e) {
			runScript(jsObjectName + ".rejectGetRecommendationByScenario(`" + escapeForJs(String.valueOf(callbackId)) + "`, `" + escapeForJs(String.valueOf(e.getMessage())) + "`);");
		}
	}

	@JavascriptInterface
	public void setCustomKey(String parsed) {
		// {key: string, value: object}
		try {
			JSONObject body = new JSONObject(parsed);
			String key = body.getString("key");
			Object value = body.get("value");

			AiquaSdk tracker = AiquaSdk.getInstance(context);
			tracker.setAttribute(key, value);
		} catch (JSONException e) {
			Logger.e(e, "Set custom key exception");
		}
	}
}
