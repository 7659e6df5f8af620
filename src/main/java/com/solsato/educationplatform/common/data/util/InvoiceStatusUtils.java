/*
 * Maps invoice application status codes "0" through "5" to their display text; null or any other
 * code gives an empty string.
 */
package com.solsato.educationplatform.common.data.util;

/**
 * 发票申请状态码对应的文字；未知状态返回 ""。
 */
public class InvoiceStatusUtils {

    private InvoiceStatusUtils() {
    }

    public static String getInvoiceStatusText(String status) {
        // Guarded first because a switch on a null String throws NullPointerException.
        if (status == null) {
            return "";
        }
        switch (status) {
            case "0":
                return "审核中";
            case "1":
                return "开票成功";
            case "2":
                return "发票废弃";
            case "3":
                return "审核通过";
            case "4":
                return "已驳回";
            case "5":
                return "已退票";
            default:
                return "";
        }
    }
}
