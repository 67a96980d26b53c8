package com.lorvivia.api.response;

import com.lorvivia.api.model.WcCategory;

/**
 * The response to a request to the WcCategories.
 */
@SuppressWarnings("unused")
public class WcCategoriesResponse extends WcPaginatedListResponse<WcCategory> {
}
