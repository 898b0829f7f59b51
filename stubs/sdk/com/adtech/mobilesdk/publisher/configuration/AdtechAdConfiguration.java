// Stand-in for the unavailable Adtech SDK: accepts the ad settings the app passes and keeps none of them.
package com.adtech.mobilesdk.publisher.configuration;

public class AdtechAdConfiguration {

	public AdtechAdConfiguration(String appName) {
	}

	public void setAlias(String alias) {
	}

	public void setDomain(String domain) {
	}

	public void setNetworkId(int networkId) {
	}

	public void setSubnetworkId(int subnetworkId) {
	}

	public void enableImageBannerResize(boolean enable) {
	}
}
