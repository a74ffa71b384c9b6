package com.huawei.hms.videoeditor.ai.util;

/**
 * Algorithm of HASH
 */
public enum HashAlgorithm {
    /**
     * SHA-256 algorithm
     */
    SHA256;

    /**
     * Enum constructors are always private, so this adds no behaviour.
     */
    private HashAlgorithm() {
    }
}
