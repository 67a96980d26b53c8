/*
 * View callbacks for a single image item: the download and set results, plus the start and end of
 * a save. The end callback carries the saved file, image, action and item type. Each method is
 * marked AddToEndStrategy, so every call is queued and replayed.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;

import java.io.File;

public interface ItemView extends RealmView {

    @StateStrategyType(AddToEndStrategy.class)
    void downloadImageSuccess();
    @StateStrategyType(AddToEndStrategy.class)
    void setImageSuccess();
    @StateStrategyType(AddToEndStrategy.class)
    void onPreExecuteSaveImage();
    @StateStrategyType(AddToEndStrategy.class)
    void onPostExecuteSaveImage(File resultFile, Image currentImage, ImageAction currentAction,
                                ImageItemType.Type imageItemType);
}
