/*
 * Has two values, so a when over it needs no else branch.
 */
package com.welsalia.base.arch

/**
 * Why a list loads: the first fetch of a page, or a pull to refresh.
 */
enum class LoadType {
    FETCH,
    REFRESH
}
