/*
 * Declares no methods of its own; it offers only what RealmView declares.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface ImageVariationView extends RealmView {
}
