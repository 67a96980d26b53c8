package com.lorvivia.api.model;

/**
 * Abstract class to define objects
 */
public abstract class WcObject {
}
