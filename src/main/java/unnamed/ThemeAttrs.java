/*
 * Fixed array of attribute ids, in ascending order as styled-attribute lookups require.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968778, 2130968855, 2130968891, 2130968904};
}
