/*
 * View contract with no methods beyond those of BaseView.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface ClearImagesCacheView extends BaseView {
}
