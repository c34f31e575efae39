package app.ad.support;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * What the CSJ SDK calls when the user dislikes (closes) an express ad.
 */
public abstract class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
}
