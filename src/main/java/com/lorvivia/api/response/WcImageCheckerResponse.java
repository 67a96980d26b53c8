package com.lorvivia.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The response to a request to check an image for existence
 */
@SuppressWarnings("unused")
public class WcImageCheckerResponse extends WcResponse {

  /**
   * Read from "is_exist". It stays false when the field is absent, because that is the boolean
   * default.
   */
  @SerializedName("is_exist")
  private boolean mIsExist;

  public boolean isExist() {
    return mIsExist;
  }

  public void setExist(boolean exist) {
    this.mIsExist = exist;
  }
}
