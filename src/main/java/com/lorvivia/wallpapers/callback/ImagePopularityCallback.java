/*
 * Callback type for the image popularity response, adding nothing to WcSimpleCallback.
 */
package com.lorvivia.wallpapers.callback;

import com.lorvivia.api.callback.WcSimpleCallback;
import com.lorvivia.api.response.WcImagePopularityResponse;

public class ImagePopularityCallback extends WcSimpleCallback<WcImagePopularityResponse> {

}
