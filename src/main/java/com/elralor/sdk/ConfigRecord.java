package com.elralor.sdk;

/**
 * Plain field holder; every field starts null or zero.
 */
public final class ConfigRecord {
    public DataBlock headLink;
    public ConfigLink bridgeLink;
    public ConfigLink leftLink;
    public ConfigLink parentLink;
    public Config ruleSet;
    public ConfigLink rightLink;
    public int pageCount;
    public DataBlock rootLink;
}
