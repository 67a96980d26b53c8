package com.lorvivia.wallpapers.util;

/**
 * Pagination helper class.
 */
public class PaginationUtil {

    /**
     * Default constructor.
     */
    private PaginationUtil() {

    }

    /**
     * Gets page index for item collection.
     *
     * @param collectionSize item collection size
     * @param pageLimit      limit element of item collection
     * @return index of page
     */
    public static int getLastPageIndex(final int collectionSize, final int pageLimit) {
        // Integer division; a pageLimit of 0 throws ArithmeticException. For example, 40 items
        // with a limit of 20 give 2, so index 1 is returned.
        final int pageIndex = collectionSize / pageLimit;
        // Collections smaller than one page still map to index 0.
        return (pageIndex > 0) ? (pageIndex - 1) : 0;
    }

    /**
     * Gets offset of page.
     *
     * @param pageIndex page position
     * @param pageLimit limit element of item collection
     * @return offset for page
     */
    public static int getPageOffset(final int pageIndex, final int pageLimit) {
        return pageLimit * pageIndex;
    }

    /**
     * Checks page offset to be valid.
     *
     * @param offset    offset for pagination
     * @param totalSize total item collection size
     * @return true valid
     */
    public static boolean checkOffset(final int offset, final int totalSize) {
        // Equivalent to offset < totalSize, so an empty collection rejects every non-negative
        // offset.
        return offset <= (totalSize - 1);
    }

    /**
     * Check next page is available.
     *
     * @param currentOffset current offset of page
     * @param pageLimit     limit of element in page
     * @param totalSize     total item collection size
     * @return if true next page is available
     */
    public static boolean hasNextPage(final int currentOffset, final int pageLimit, final int totalSize) {
        // With offset 0, limit 20 and total 20, the next offset 20 is rejected, so there is no
        // next page.
        return checkOffset(currentOffset + pageLimit, totalSize);
    }

}
