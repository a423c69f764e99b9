/*
 * Hands out the five adapters for this platform. Each method returns that adapter class's
 * getInstance() result instead of building a new object.
 */
package com.quicksdk.apiadapter.leidian;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {

    @Override
    public IActivityAdapter adtActivity() {
        return ActivityAdapter.getInstance();
    }

    @Override
    public ISdkAdapter adtSdk() {
        return SdkAdapter.getInstance();
    }

    @Override
    public IUserAdapter adtUser() {
        return UserAdapter.getInstance();
    }

    @Override
    public IPayAdapter adtPay() {
        return PayAdapter.getInstance();
    }

    @Override
    public IExtendAdapter adtExtend() {
        return ExtendAdapter.getInstance();
    }
}
