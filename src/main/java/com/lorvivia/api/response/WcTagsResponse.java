package com.lorvivia.api.response;

import com.lorvivia.api.model.WcTag;

/**
 * The response to a request to the WcTags.
 */
@SuppressWarnings("unused")
public class WcTagsResponse extends WcPaginatedListResponse<WcTag> {
}
