/*
 * Parses dotted version strings and orders them numerically, so 1.10 sorts after 1.9, unlike a
 * string comparison.
 */
package com.mirelix.Indonesian.utils;

/**
 * A major.minor version, ordered by major, then minor.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;

    public Version(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    /**
     * "1.1" gives 1.1 and "2" gives 2.0. Parts past the minor are ignored.
     */
    public static Version fromString(String version) {
        String[] parts = version.split("\\.");
        // A part that isn't a number makes parseInt throw NumberFormatException, so "1.x" fails on
        // its minor part.
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        return _major != other._major ? Integer.compare(_major, other._major) : Integer.compare(_minor, other._minor);
    }

    @Override
    public String toString() {
        return _major + "." + _minor;
    }
}
