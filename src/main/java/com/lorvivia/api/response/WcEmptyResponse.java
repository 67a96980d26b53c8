package com.lorvivia.api.response;

/**
 * The response to a empty request.
 */
@SuppressWarnings("unused")
public class WcEmptyResponse extends WcResponse {
}
