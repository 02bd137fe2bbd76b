// Stand-in for the Hikvision VMS SDK's OnVMSNetSDKBusiness: the callback that VMSNetSDK requests answer through.
package com.hikvision.sdk.net.business;

public interface OnVMSNetSDKBusiness {

	void loading();

	void onSuccess(Object data);

	void onFailure();
}
