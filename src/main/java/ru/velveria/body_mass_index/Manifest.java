/*
 * Exposes one permission name string as a constant under Manifest.permission.
 */
package ru.velveria.body_mass_index;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ru.velveria.body_mass_index.permission.C2D_MESSAGE";
    }
}
