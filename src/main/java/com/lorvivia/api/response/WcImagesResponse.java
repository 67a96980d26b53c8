package com.lorvivia.api.response;

import com.lorvivia.api.model.WcImage;

/**
 * The response to a request to the images.
 */
@SuppressWarnings("unused")
public class WcImagesResponse extends WcPaginatedListResponse<WcImage> {
}
