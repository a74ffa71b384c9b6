/*
 * With one value, every when over it takes one branch.
 */
package com.welsalia.common.data.bean

/**
 * The app store a build is published to; it picks the store's ad plugin and config channel.
 */
enum class StoreType {
    ERMA
}
