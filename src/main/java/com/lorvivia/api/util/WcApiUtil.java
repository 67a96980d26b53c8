/*
 * Builds the query-parameter maps for each API endpoint by merging small single-purpose maps. The
 * category, image, search, favorites and tag builders all add screen size, language, limit and
 * offset through makeCommonParams, plus endpoint-specific keys such as new-time-from, category id,
 * sort or search text. Range checks throw IllegalArgumentException before any map is returned. Two
 * helpers go the other way: one reads a screen size back from an image URL, and one turns a
 * language string into a WcLang, falling back to the default.
 */
package com.lorvivia.api.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorvivia.api.model.WcLang;
import com.lorvivia.api.model.WcQuery;
import com.lorvivia.api.model.WcResolution;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.network.WcApiService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Util for creating request parameters.
 */
public class WcApiUtil {
  private WcApiUtil() {
  }

  /**
   * The existence check sends only the screen width and height, with no language or pagination.
   */
  public static Map<String, String> makeImagesExistParams(WcResolution size) {
    return makeScreenParam(size);
  }

  public static Map<String, String> makeCategoriesParams(WcResolution screen,
                                                         @Nullable Date newTimeFrom,
                                                         WcLang lang,
                                                         @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    // The new-time-from key is added only when a date is given, formatted with WcDateUtil's
    // default pattern.
    if (newTimeFrom != null) {
      String newTimeFromString = WcDateUtil.convertDateToString(newTimeFrom);
      result.put(WcQuery.NEW_TIME_FROM.toString(), newTimeFromString);
    }

    result.putAll(makeCommonParams(screen, lang, limit, offset));

    return result;
  }

  public static Map<String, String> makeImagesParams(WcResolution screen,
                                                     int categoryId,
                                                     @Nullable WcSort sort,
                                                     WcLang lang,
                                                     @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    // The all and favorites pseudo-ids are never sent as a category id, so those feeds are
    // requested without a category filter.
    if (categoryId != WcApiService.CATEGORY_ID_ALL && categoryId != WcApiService.CATEGORY_ID_FAVORITES) {
      result.putAll(makeCategoryIdParam(categoryId));
    }
    // A null sort becomes DATE inside makeSortParam, so every image request carries a sort key.
    result.putAll(makeSortParam(sort));
    result.putAll(makeCommonParams(screen, lang, limit, offset));

    return result;
  }

  public static Map<String, String> makeSearchParams(@NonNull String query, WcResolution screen,
                                                      WcLang lang,
                                                      @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    result.put(WcQuery.QUERY.toString(), query);

    // Search results are always requested by rating, whatever sort the caller uses elsewhere.
    result.putAll(makeSortParam(WcSort.RATING));
    result.putAll(makeCommonParams(screen, lang, limit, offset));

    return result;
  }

  public static Map<String, String> makeFavoritesParams(WcResolution screen,
                                                         WcLang lang,
                                                         @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    // Favorites are always requested by date.
    result.putAll(makeSortParam(WcSort.DATE));
    result.putAll(makeCommonParams(screen, lang, limit, offset));

    return result;
  }

  public static Map<String, String> makeTagsParams(WcResolution screen,
                                                   int categoryId,
                                                   WcLang lang,
                                                   @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    // As for images, the all and favorites pseudo-ids add no category filter to tag requests.
    if (categoryId != WcApiService.CATEGORY_ID_ALL && categoryId != WcApiService.CATEGORY_ID_FAVORITES) {
      result.putAll(makeCategoryIdParam(categoryId));
    }
    result.putAll(makeCommonParams(screen, lang, limit, offset));

    return result;
  }

  @Nullable
  public static WcResolution getScreenFromUrl(HttpUrl imageUrl) {
    // Only the first value of each key is read, and the URL must carry both keys, since an absent
    // key yields an empty list and get(0) then throws.
    String height = imageUrl.queryParameterValues(WcQuery.SCREEN_HEIGHT.toString()).get(0);
    String width = imageUrl.queryParameterValues(WcQuery.SCREEN_WIDTH.toString()).get(0);

    // A present but empty value gives null, while non-numeric text makes parseInt throw; note that
    // the resolution is built as width first, then height.
    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
      return new WcResolution(Integer.parseInt(width), Integer.parseInt(height));
    }

    return null;
  }

  /**
   * Compares the string with each WcLang's string form; an unknown or null language gives
   * DEFAULT_LANG, never null.
   */
  public static WcLang getCheckableLang(String language) {
    for (WcLang item : WcLang.values()) {
      if (item.toString().equals(language)) {
        return item;
      }
    }

    return WcApiService.DEFAULT_LANG;
  }

  private static Map<String, String> makeScreenParam(int width, int height) {
    // Zero is accepted and only negative sizes throw; for example, width 1080 and height 1920
    // become the strings "1080" and "1920" under the two screen keys.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Width and height should be greater then 0");
    }

    Map<String, String> result = new HashMap<>();
    result.put(WcQuery.SCREEN_WIDTH.toString(), Integer.toString(width));
    result.put(WcQuery.SCREEN_HEIGHT.toString(), Integer.toString(height));
    return result;
  }

  private static Map<String, String> makeScreenParam(WcResolution resolution) {
    return makeScreenParam(resolution.getWidth(), resolution.getHeight());
  }

  private static Map<String, String> makeCategoryIdParam(int categoryId) {
    Map<String, String> result = new HashMap<>();
    result.put(WcQuery.CATEGORY_ID.toString(), Integer.toString(categoryId));
    return result;
  }

  private static Map<String, String> makeSortParam(@Nullable WcSort sort) {
    WcSort sortParam = sort != null ? sort : WcSort.DATE;

    Map<String, String> result = new HashMap<>();
    result.put(WcQuery.SORT.toString(), sortParam.toString());
    return result;
  }

  private static Map<String, String> makeLangParam(WcLang lang) {
    Map<String, String> result = new HashMap<>();
    result.put(WcQuery.LANG.toString(), lang.toString());
    return result;
  }

  private static Map<String, String> makeLimitParam(int limit) {
    // Both bounds are inclusive, so 0 and MAX_LIMIT itself pass.
    if (limit < 0 || limit > WcApiService.MAX_LIMIT) {
      throw new IllegalArgumentException("Limit should be in the range from 0 to " +
          Integer.toString(WcApiService.MAX_LIMIT));
    }

    Map<String, String> result = new HashMap<>();
    result.put(WcQuery.LIMIT.toString(), Integer.toString(limit));
    return result;
  }

  private static Map<String, String> makePaginateParam(int limit, int offset) {
    // Only a negative offset is rejected; offset 0 requests the first page.
    if (offset < 0) {
      throw new IllegalArgumentException("Limit should be greater then 0");
    }

    Map<String, String> result = new HashMap<>();

    result.putAll(makeLimitParam(limit));
    result.put(WcQuery.OFFSET.toString(), Integer.toString(offset));

    return result;
  }

  /**
   * With no limit given, DEFAULT_LIMIT is used and still goes through the same range check.
   */
  private static Map<String, String> makePaginateParam(int offset) {
    return makePaginateParam(WcApiService.DEFAULT_LIMIT, offset);
  }

  private static Map<String, String> makeCommonParams(WcLang lang, @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    result.putAll(makeLangParam(lang));

    // For example, a null limit with offset 40 yields the default limit and offset "40"; an
    // explicit limit of 10 yields limit "10" instead.
    if (limit == null) {
      result.putAll(makePaginateParam(offset));
    } else {
      result.putAll(makePaginateParam(limit, offset));
    }

    return result;
  }

  private static Map<String, String> makeCommonParams(WcResolution screen, WcLang lang,
                                                      @Nullable Integer limit, int offset) {
    Map<String, String> result = new HashMap<>();

    // The screen, language and pagination keys are all distinct, so the merge order does not
    // change the result.
    result.putAll(makeScreenParam(screen));
    result.putAll(makeCommonParams(lang, limit, offset));

    return result;
  }
}
