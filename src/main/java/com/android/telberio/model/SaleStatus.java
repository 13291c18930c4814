package com.android.telberio.model;

/**
 * 出售车源的审核状态
 */
public enum SaleStatus {
    /**
     * 审核状态：A:未提交审核；B:审核中；C:审核不通过；D:已上架；E:已下架；F:已过期
     */
    UNCOMMITTED, EXAMINATE, NOPASS, SELLING, SOLD, OUTOFDATE
};
