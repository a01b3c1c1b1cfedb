/*
 * Holds this package's push-message permission name as a string constant.
 */
package ca.lanredex.flight.scrabblefree;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE="ca.lanredex.flight.scrabblefree.permission.C2D_MESSAGE";
    }
}
