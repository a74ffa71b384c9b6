/*
 * Has one value, so code over it takes a single path.
 */
package com.welsalia.base.arch.list.loadmore

/**
 * How a list fetches more items at its end; NONE: every item comes with the first load.
 */
enum class LoadMoreType {
    NONE
}
