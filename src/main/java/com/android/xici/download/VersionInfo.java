/*
 * Groups a version string with its package URL and time, and a cover URL with its time.
 */
package com.android.xici.download;

/**
 * Plain holder with public fields; every field stays null until a caller assigns it.
 */
public final class VersionInfo {
    public String coverTime;
    public String coverUrl;
    public String version, apkUrl, versionTime;
}
