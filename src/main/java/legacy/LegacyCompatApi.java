/*
 * Deprecated subclass that adds nothing to J2.a_2; every member is inherited.
 */
package legacy;

@Deprecated
public class LegacyCompatApi extends J2.a_2 {
}
