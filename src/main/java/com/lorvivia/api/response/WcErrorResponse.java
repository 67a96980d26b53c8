/*
 * Response that holds only the error object Gson reads from the JSON key "error"; the getter and
 * setter read and replace it directly.
 */
package com.lorvivia.api.response;

import com.google.gson.annotations.SerializedName;
import com.lorvivia.api.model.WcError;

@SuppressWarnings({"unused", "WeakerAccess"})
public class WcErrorResponse extends WcResponse {

  @SerializedName("error")
  private WcError error;

  public WcError getError() {
    return error;
  }

  public void setError(WcError error) {
    this.error = error;
  }
}
