/** Stand-in for the CSJ (Pangle) ad SDK: dislike ("不感兴趣") callback type. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
