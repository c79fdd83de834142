/*
 * Defines the package's C2D_MESSAGE permission name as a string constant.
 */
package ixmerio.beme.tienlenmiennam;

public final class Manifest { 
    public final static class permission {
        public final static String C2D_MESSAGE = "ixmerio.beme.tienlenmiennam.permission.C2D_MESSAGE";
    }
}
