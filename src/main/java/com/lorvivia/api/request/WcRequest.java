package com.lorvivia.api.request;

/**
 * The base class for all requests sent to the API.
 */
@SuppressWarnings("unused")
public abstract class WcRequest {
}
