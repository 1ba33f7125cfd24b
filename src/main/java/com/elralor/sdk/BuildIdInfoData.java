package com.elralor.sdk;

/**
 * Architecture, library name and build id of one native library, as BuildIdEncoder writes them.
 */
public final class BuildIdInfoData extends BuildIdInfo {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdInfoData(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }
}
