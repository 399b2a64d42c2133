/*
 * Holds three public static, non-final strings used as keys.
 */
package org.norralor.notiaggregatelib;

public class ProcessTypeKeys {

    public static String processTypeSourceKey = "ProcessTypeSource";

    public static String processTypeKey = "ProcessType";

    public static String doneWithTypeKey = "DoneWithType";

}
