/*
 * Request body holding a popularity type, which it stores as the enum's string form under the JSON
 * key "type" and maps back to the enum by scanning the enum's values.
 */
package com.lorvivia.api.request;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorvivia.api.model.WcTypePopularity;

public class WcImagePopularityRequest extends WcRequest {

  @SerializedName("type")
  private String mType;

  public WcImagePopularityRequest() {
  }

  public WcImagePopularityRequest(WcTypePopularity typePopularity) {
    mType = typePopularity.toString();
  }

  @Nullable
  public WcTypePopularity getType() {
    // Returns null when the stored string matches no constant, and also when the no-argument
    // constructor left it unset.
    for (WcTypePopularity item : WcTypePopularity.values()) {
      if (item.toString().equals(mType)) {
        return item;
      }
    }

    return null;
  }

  public void setType(WcTypePopularity type) {
    this.mType = type.toString();
  }
}
