package com.lorvivia.api.response;

/**
 * The empty response to an image popularity request.
 */
@SuppressWarnings("unused")
public class WcImagePopularityResponse extends WcEmptyResponse {
}
