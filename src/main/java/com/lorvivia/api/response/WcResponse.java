package com.lorvivia.api.response;

/**
 * The base class for all responses sent from the API.
 */
@SuppressWarnings("unused")
public abstract class WcResponse {
}
