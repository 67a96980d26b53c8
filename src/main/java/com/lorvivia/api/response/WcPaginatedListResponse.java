/*
 * Generic page of API results, which Gson fills with the page's items, the total across all pages
 * and the server's response time. Callers compare the size of the items they have collected or
 * stored with the total to decide whether more pages or a fresh save are needed.
 */
package com.lorvivia.api.response;

import com.google.gson.annotations.SerializedName;
import com.lorvivia.api.model.WcObject;

import java.util.Date;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class WcPaginatedListResponse<T extends WcObject> extends WcResponse {

  // This is the total across all pages, not the size of this page's items; for example, a count of
  // 45 can arrive with 20 items.
  @SerializedName("count")
  private int mTotalCount;

  @SerializedName("items")
  private List<T> mItems;

  @SerializedName("response_time")
  private Date mResponseTime;

  public int getTotalCount() {
    return mTotalCount;
  }

  public void setTotalCount(int totalCount) {
    this.mTotalCount = totalCount;
  }

  public List<T> getItems() {
    return mItems;
  }

  public void setItems(List<T> items) {
    this.mItems = items;
  }

  public Date getResponseTime() {
    return mResponseTime;
  }

  public void setResponseTime(Date responseTime) {
    this.mResponseTime = responseTime;
  }
}
