/*
 * A mutable holder whose sender is set and read through the public field.
 */
package grs;

import analytics.report.ReportSender;

/**
 * Holds the report sender that keeps the GRS cache, so fetch results can reach it.
 */
public final class SenderHolder {
    public ReportSender sender;
}
