/*
 * Rewrites request URLs so each goes to a host picked at run time. URLs containing the
 * request-control path are sent to the config host; any other URL takes the domain of the first
 * config item with a pattern that is a prefix of its path. The config items come back from a
 * network refresh. They are cached in memory, stored as JSON in preferences and loaded lazily from
 * there on first read. On each read, registered processors edit a fresh copy of the items. init
 * prepares the DNS client once per process.
 */
package com.dradenor.host;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import com.android.volley.toolbox.HurlStack;
import com.baidu.bdhttpdns.BDHttpDns;
import com.baidu.bdhttpdns.BDHttpDnsResult;
import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.base.Callback2;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.a.GsonProvider;
import com.baidu.homework.common.net.model.v1.AppReqCtrl;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HostSwitchManager {

	/**
	 * Guards creation of the processor list and every pass over it; the item list is not guarded
	 * but is volatile and only ever replaced whole.
	 */
	private final static Object[] HOST_CONFIG_PROCESSOR_LOCK = new Object[0];

	private volatile static List<AppReqCtrl.CfgItem> sHostConfigItems = null;

	private volatile static String sConfigHost;

	static volatile boolean inited = false;

	/**
	 * 按添加顺序依次处理多域名配置
	 */
	private static List<IHostConfigProcessor> sHostConfigProcessors;

	public static void init(Context context,
	                                   String accountId,String accountKey) {
		// Only the first call takes effect; later calls with other account values are ignored.
		if (!inited) {
			initBDHttpDns(context.getApplicationContext(), accountId, accountKey,
					new ArrayList<String>());
			inited = true;
		}
	}

	/**
	 * 刷新多域名配置
	 * */
	public static void refreshHostConfig(Context context, int wdokfb) {
		refreshHostConfig(context, wdokfb, null);
	}
	
	/**
	 * 刷新多域名配置
	 * @param completedCallback 接口请求结束回调，无论成功失败都会回调
	 * */
	public static void refreshHostConfig(Context context, int wdokfb,
			final Callback2 completedCallback) {
		// On success the response's cfg list replaces the cache and the stored copy before the
		// callback runs; on error the cache is left as it was.
		ApiRequest.request(
				context.getApplicationContext(),
				AppReqCtrl.Input.buildInput(wdokfb),
				new ApiRequest.ResponseListener<AppReqCtrl>() {
					@Override
					public void onResponse(AppReqCtrl response) {
						refreshHostConfig(response.cfg);
						if (completedCallback != null) {
							completedCallback.call();
						}
					}

				},
				new ApiRequest.ErrorListener() {
					@Override
					public void onErrorResponse(NetError error) {
						if (completedCallback != null) {
							completedCallback.call();
						}
					}
				});
	}

	/**
	 * 获取默认的接口配置域名
	 * */
	public static String getConfigHost() {
		// A non-empty host from setConfigHost wins; null or empty falls back to the default for
		// the build type.
		if(!TextUtils.isEmpty(sConfigHost)) {
			return sConfigHost;
		}
		if(!AppContextHolder.isRelease()) {
			return "test13.host-switch.example";
		} else {
			return "config.host-switch.example";
		}
	}

	public static void setConfigHost(String mConfigHost) {
		HostSwitchManager.sConfigHost = mConfigHost;
	}

	public static String resolveIp(String url) {
		// Only request-control URLs are resolved, and only when no system HTTP proxy is set; any
		// other case, an empty list or an exception gives null.
		if(url.contains("/pluto/app/reqctrl") && !isUseHttpProxy()){
			try {
				String host = Uri.parse(url).getHost();
				BDHttpDnsResult result = BDHttpDns.a(AppInitHelper.getContext()).a(host, false);
				if (result != null) {
					List<String> ips = result.c();
					if(ips != null && ips.size() > 0){
						return ips.get(0);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean isUseHttpProxy() {
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		// A proxy counts as in use only when both the host and the port properties are set.
		return host != null && port != null;
	}

	public static HurlStack.UrlRewriter getUrlRewriter() {
		return new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String url) {
				// Lets Volley's HurlStack pass every outgoing URL through doRewriteUrl.
				return doRewriteUrl(url);
			}
		};
	}

	public static String doRewriteUrl(String originUrl) {
		// Request-control URLs skip the pattern table; if parsing throws, the URL falls through to
		// the table instead.
		if(originUrl.contains("/pluto/app/reqctrl")) {
			try {
				String host = Uri.parse(originUrl).getHost();
				// replace swaps every occurrence of the host text, including any in the query
				// string.
				return originUrl.replace(host, getConfigHost());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<AppReqCtrl.CfgItem> hostConfigs = getHostConfigItems();
		if(hostConfigs != null) {
			Uri uri = null;
			String path = "";
			try {
				uri = Uri.parse(originUrl);
				path = uri.getPath();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(uri == null || TextUtils.isEmpty(path)) {
				return originUrl;
			}
			// The first matching item wins. With path "/api/v1/x" and pattern "/api", the host
			// becomes that item's domain, and items after it are never checked.
			for(AppReqCtrl.CfgItem item : hostConfigs) {
				if(item != null && !TextUtils.isEmpty(item.domain)) {
					boolean match = false;
					if(item.patterns != null) {
						for(String p : item.patterns) {
							if(!TextUtils.isEmpty(p) && path.startsWith(p)) {
								match = true;
								break;
							}
						}
					}
					if(match) {
						try {
							// If this throws, the error is logged and the loop goes on to later
							// items.
							return originUrl.replace(uri.getHost(), item.domain);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return originUrl;
	}

	/**
	 * 多域名切换
	 */
	public static List<AppReqCtrl.CfgItem> getHostConfigItems() {
			// Processors work on a copy, so adding or removing items never changes the cache. They
			// run in the order they were added.
			checkReadLocalMultiHost();
			List<AppReqCtrl.CfgItem> configItems = new ArrayList<AppReqCtrl.CfgItem>();
			if(sHostConfigItems != null) {
				configItems.addAll(sHostConfigItems);
			}
			synchronized (HOST_CONFIG_PROCESSOR_LOCK) {
				if (sHostConfigProcessors != null) {
					for (IHostConfigProcessor processor : sHostConfigProcessors) {
						processor.processHostConfig(configItems);
					}
				}
			}
			return configItems;
	}

	private static void checkReadLocalMultiHost() {
		// 首次进入，读取上一次存储的数据
		if (sHostConfigItems == null) {
			// Done once: text that is empty or parses to null leaves an empty list, so the
			// preference is not read again.
			String local = PreferenceUtils.getString(HostSwitchPreference.KEY_MULTI_HOSTS);
			if (!TextUtils.isEmpty(local)) {
				sHostConfigItems = GsonProvider.getGson().fromJson(local, new TypeToken<List<AppReqCtrl.CfgItem>>() {
				}.getType());
			}
		}
		if (sHostConfigItems == null) {
			sHostConfigItems = new ArrayList<AppReqCtrl.CfgItem>();
		}
	}

	private static void refreshHostConfig(List<AppReqCtrl.CfgItem> configItems) {
		// The cache is swapped before the JSON is written, so reads in this process see the new
		// items at once.
		HostSwitchManager.sHostConfigItems = configItems;
		PreferenceUtils.setString(HostSwitchPreference.KEY_MULTI_HOSTS, GsonProvider.getGson().toJson(configItems));
	}

	private static void initBDHttpDns(Context context, String accountId, String accountKey, ArrayList<String> enableHttpDnsHosts) {
		BDHttpDns bdHttpDns = BDHttpDns.a(context.getApplicationContext());
		bdHttpDns.b(false);
		// An IllegalArgumentException is logged and the rest of the setup still runs; if the first
		// call throws, the second is skipped.
		try {
			bdHttpDns.a(accountId);
			bdHttpDns.b(accountKey);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		bdHttpDns.a(true);
		bdHttpDns.a(true, true);
		bdHttpDns.a(BDHttpDns.CachePolicy.POLICY_TOLERANT);
		bdHttpDns.a(enableHttpDnsHosts);
	}

	/**
	 * 添加多域名配置处理器
	 */
	public static void addHostConfigProcessor(IHostConfigProcessor processor) {
		synchronized (HOST_CONFIG_PROCESSOR_LOCK) {
			// The list is created even for a null processor, but null is never added.
			if(sHostConfigProcessors == null) {
				sHostConfigProcessors = new ArrayList<IHostConfigProcessor>();
			}
			if(processor != null) {
				sHostConfigProcessors.add(processor);
			}
		}
	}

}
