package com.common.lib.analyse;

/**
 * Stand-in for the outside analytics SDK's statistics source: the id it reports under.
 */
public interface IStatics {
    String getId();
}
