/** Stand-in for the GDT ad SDK: event callbacks of one NativeExpressADData2 ad. Not the real SDK. */
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
