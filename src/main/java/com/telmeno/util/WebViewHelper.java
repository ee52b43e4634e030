/*
 * Configures WebViews through three setupWebView variants that share one sequence: enable
 * JavaScript, zoom and file access, pick a cache mode from current connectivity, attach a matching
 * chrome and view client pair, then load. The view clients hide the R.id.loading layout when a
 * page finishes or fails. State 3, given to the constructor, adds a width-based initial scale and
 * a zoom in and back out after each load. The width and progress lookups cast the context to an
 * Activity.
 */
package com.telmeno.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.telmeno.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewHelper {
	
	/**
	 * Adds no callbacks to WebChromeClient; it only keeps the id passed by the three-argument
	 * setupWebView.
	 */
	class AnalyzerChromeClient extends WebChromeClient {
		AnalyzerChromeClient(WebViewHelper helper, int id) {
			dataHandlerId = id;
		}

		int dataHandlerId = 0;
	}

	class AnalyzerWebViewClient extends WebViewClient {
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			hideProgress(R.id.loading);
		}

		public void onPageFinished(WebView view, String url) {
			hideProgress(R.id.loading);
			// After load the page is zoomed in one step and back out; zoomIn goes through
			// callHiddenWebViewMethod, so if that method cannot be found it is only logged and
			// zoomOut still runs.
			if (state == 3) {
				callHiddenWebViewMethod(view, "zoomIn");
				view.zoomOut();
			}
		}
	}

	class PageChromeClient extends WebChromeClient {
	}

	class PageWebViewClient extends WebViewClient {
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			hideProgress(R.id.loading);
		}

		public void onPageFinished(WebView view, String url) {
			if (state == 3) {
				callHiddenWebViewMethod(view, "zoomIn");
				view.zoomOut();
			}
			hideProgress(R.id.loading);
		}
	}

	class ScriptReaderChromeClient extends WebChromeClient {
		ScriptReaderChromeClient(WebViewHelper helper, int id) {
			analyzerId = id;
		}

		int analyzerId = 0;
	}

	/**
	 * Only hides the loading layout; unlike the other two view clients it never runs the state 3
	 * zoom step.
	 */
	class ScriptReaderWebViewClient extends WebViewClient {
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			hideProgress(R.id.loading);
		}

		public void onPageFinished(WebView view, String url) {
			hideProgress(R.id.loading);
		}
	}

	private static final String TAG = "WebViewHelper";
	private Context context;
	/**
	 * Screen density, read once in the constructor; only the two-argument setupWebView scales by
	 * it.
	 */
	private float Density;
	/**
	 * Mode from the constructor; only the value 3 changes behavior, enabling the initial scale and
	 * the post-load zoom.
	 */
	private int state;

	public void setupWebView(WebView webView, String url) {
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		if (state == 3) {
			// Initial scale is a percentage that fits a 320-unit-wide layout to the window: a
			// 1080-pixel window at density 3.0 gives round(100 * 1080 * 3.0 / 320) = 1013.
			webView.setInitialScale(Math.round(100 * getWindowWidth() * Density / 320));
		}
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAllowFileAccess(true);

		// With a connection the normal cache policy applies; without one, cached copies are used
		// whenever present, even if expired.
		boolean connected = isConnectingToInternet(context);

		// 无网络时优先使用缓存
		if (connected) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webView.setWebChromeClient(new PageChromeClient());
		webView.setWebViewClient(new PageWebViewClient());

		// The url argument is passed as page data, so it is rendered as HTML markup with a null
		// base URL rather than fetched as an address.
		webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
	}

	public void setupWebView(WebView webView, String url, int analyzerId) {
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		ws.setSupportZoom(true);
		webView.requestFocus();
		ws.setBuiltInZoomControls(true);
		if (state == 3) {
			// No density factor here: a 1080-pixel window gives round(100 * 1080 / 320) = 338.
			webView.setInitialScale(Math.round(100 * getWindowWidth() / 320));
		}
		ws.setAllowFileAccess(true);
		boolean connected = isConnectingToInternet(context);
		if (connected) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webView.setWebChromeClient(new AnalyzerChromeClient(this, analyzerId));
		webView.setWebViewClient(new AnalyzerWebViewClient());
		webView.loadUrl(url);
	}

	public void setupWebView(WebView webView, String url, int analyzerId, int scripReaderId) {
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		ws.setSupportZoom(true);
		webView.requestFocus();
		ws.setBuiltInZoomControls(true);
		if (state == 3) {
			webView.setInitialScale(Math.round(100 * getWindowWidth() / 320));
		}
		ws.setAllowFileAccess(true);
		boolean connected = isConnectingToInternet(context);
		if (connected) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webView.setWebChromeClient(new ScriptReaderChromeClient(this, analyzerId));
		webView.setWebViewClient(new ScriptReaderWebViewClient());
		webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
	}

	public WebViewHelper(Context context, int aState) {
		this.context = context;
		this.state = aState;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Density = dm.density;
	}

	private float getWindowWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 窗口宽度，单位为像素
		float aPhoneWidth = metrics.widthPixels;
		return aPhoneWidth;
	}

	/**
	 * Sets the layout to GONE if it exists; failures such as a non-Activity context or a view that
	 * is not a RelativeLayout are caught and logged.
	 */
	final void hideProgress(int id) {
		try {
			RelativeLayout pbar = (RelativeLayout) ((Activity) context).findViewById(id);
			if (pbar != null) {
				if (pbar.getVisibility() != View.GONE) {
					pbar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "An error ocurred while hiding progress bar.");
			Log.e(TAG, e.getMessage());
		}
	}

	final void showProgress(int id) {
		try {
			RelativeLayout pbar = (RelativeLayout) ((Activity) context).findViewById(id);
			if (pbar != null) {
				if (pbar.getVisibility() != View.VISIBLE) {
					pbar.setVisibility(View.VISIBLE);
					pbar.bringToFront();
					pbar.postInvalidate();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "An error ocurred while showing progress bar.");
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it; a missing or
	 * inaccessible method is logged instead of thrown, and a null view does nothing.
	 */
	public void callHiddenWebViewMethod(WebView webView, String name) {
		if (null != webView) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查当前网络是否可用
	 */

	public boolean isConnectingToInternet(Context aAppCompatActivity) {
		// Returns true as soon as any listed network is CONNECTED; a missing connectivity service
		// or network list gives false.
		ConnectivityManager connectivity = (ConnectivityManager) aAppCompatActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

}
